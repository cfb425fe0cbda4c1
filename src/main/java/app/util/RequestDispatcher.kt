/*
 * Reuses four untyped fields for unrelated roles: each constructor decides what they hold, and
 * each method casts them back. The no-argument form tracks engine resources by key in a
 * synchronized map of references tied to one reference queue, and starts a tagged task on a
 * single-thread executor. The scope form queues actor messages in a channel and counts sends so
 * that only one consumer is launched. The descriptor form maps descriptors to type ids and leaves
 * a lookup cache to be built later. A method called on an instance built by a different
 * constructor fails when it casts the fields.
 */
package app.util

import actor.ActorMessage
import actor.ConsumeBlock
import actor.MessageConsumer

import android.security.identity.IdentityCredential

import async.Builders
import async.JobKey
import async.Scope
import async.WorkJob

import channels.ChannelClosedException
import channels.CloseHandler
import channels.ClosedResult
import channels.FailedResult
import channels.MessageChannel

import db.Database

import engine.EngineResource
import engine.EngineThreadFactory
import engine.ResourceEngine
import engine.ResourceListener
import engine.ResourceReference

import events.ChannelFactory

import handlers.CompletionHandler

import keys.ResourceKey

import registry.TypeId

import support.Descriptor

import tasks.TaggedRunnable

import java.lang.ref.ReferenceQueue
import java.security.Signature
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

import javax.crypto.Cipher
import javax.crypto.Mac

class RequestDispatcher {
    @JvmField val requests: Any?;
    @JvmField var queues: Any?;
    @JvmField val activeTransports: Any?;
    @JvmField val refQueue: Any?;
    constructor(){
        val service = Executors.newSingleThreadExecutor(EngineThreadFactory())
        activeTransports = HashMap<ResourceKey, ResourceReference>();
        refQueue = ReferenceQueue<EngineResource>()
        requests = service
        queues = null
        (requests as Executor).execute(TaggedRunnable(this, 16));

    }
    constructor(identity: IdentityCredential){
        requests = null;
        activeTransports = null;
        refQueue = null;
        queues = identity;
    }
    constructor(scope: Scope, parentChannel: CloseHandler?, consumer: MessageConsumer?){
        requests = scope;
        activeTransports = consumer;
        // In this role refQueue is the message channel and queues is the send counter, and send
        // reads both.
        refQueue = ChannelFactory.create(Int.MAX_VALUE, 6, null)
        queues = AtomicInteger(0);

        (scope.context().get(JobKey.INSTANCE) as WorkJob?)?.invokeOnCompletion(
            CompletionHandler(
                parentChannel,
                this
            )
        )
    }
    constructor(db: Database){
        requests = db;
        activeTransports = EntityAdapter(db, 4);
        refQueue = SqlStatement(db, 2);
        queues = SqlStatement(db, 3);

    }
    constructor(signature: Signature){
        requests = signature;
        activeTransports = null;
        refQueue = null;
        queues = null;
    }
    constructor(cipher: Cipher){
        requests = null;
        activeTransports = cipher;
        refQueue = null;
        queues = null;
    }
    constructor(mac: Mac){
        requests = null;
        activeTransports = null;
        refQueue = mac;
        queues = null;
    }
    /**
     * descriptors and ids are parallel arrays, with descriptors[i] mapping to ids[i]; a size
     * mismatch throws before any field is set.
     */
    constructor(descriptors: Array<Descriptor>, ids: Array<TypeId>, slots: Array<Descriptor>, extras: Array<Descriptor>){
        val length = descriptors.size
        if (length != ids.size) throw IllegalArgumentException(
            "array sizes don't match: ${length}!=${ids.size}."
        );
        // One null placeholder per slot, so the list's size equals slots.size while every element
        // starts empty.
        val list = ArrayList<Any?>(slots.size)
        for (slot in slots) {
            list.add(null)
        }
        requests = list
        activeTransports = extras;
        // The initial capacity is length * 3 / 2, so 4 descriptors give 6. A repeated descriptor
        // keeps the id of its last occurrence.
        val map = HashMap<Any?, Any?>(length * 3 / 2);
        if (length > 0) {
            val first = descriptors[0]
            val firstIndex = ids[0].index
            for (i in 0 until length) {
                map.put(descriptors[i], ids[i])
            }
        }
        refQueue = map;
        // queues stays null here, and lookup builds its cache on first use.
        queues = null;

    }

    /**
     * Wraps the entry in a reference registered with refQueue and stores it under resourceId; the
     * lock guards the map against onReferenceCleared. A reference displaced by this call has its
     * resource dropped and is cleared, so it stops holding the old entry.
     */
    @Synchronized
    fun putEntry(resourceId: ResourceKey, entry: EngineResource) {
        (activeTransports as HashMap<ResourceKey, ResourceReference>).put(resourceId, ResourceReference(resourceId, entry, refQueue as ReferenceQueue<EngineResource>))?.apply {
            resource = null
            this.clear()
        }
    }
    fun lookup(w: TypeId) {
        // The cache is created only on the first lookup, with a capacity equal to the size of the
        // descriptor map.
        if (queues == null) {
            val byId = refQueue as HashMap<Any?, Any?>
            val size = byId.size
            queues = HashMap<Any?, Any?>(size)
            val iterator = byId.values.iterator()
            if (iterator.hasNext()) {
                com.google.android.gms.internal.firebase_auth_api.a_2.v(iterator.next())
                throw NullPointerException()
            }
        }
        val cache = queues as HashMap<Any?, Any?>
        // the group (plus one) forms the upper 16 bits of the key
        val key = ((w.group.toShort() + 1) shl 16) or w.index
        com.google.android.gms.internal.firebase_auth_api.a_2.v(cache[key])
    }
    fun send(msg: ActorMessage) {
        // trySend never waits. A closed channel rethrows its close cause, or throws
        // ChannelClosedException when it closed without one; any other failure throws
        // IllegalStateException.
        val result = (refQueue as MessageChannel).trySend(msg)
        if (result is ClosedResult) {
            throw result.cause ?: ChannelClosedException("Channel was closed normally")
        }
        if (result is FailedResult) {
            throw IllegalStateException("Check failed.")
        }
        // Only the send that finds the counter at 0 launches a consumer over this instance. For
        // example, the first send reads 0 and launches, while a second send reads 1 and relies on
        // the consumer already launched.
        if ((queues as AtomicInteger).getAndIncrement() == 0) {
            Builders.launch(requests as Scope, null, ConsumeBlock(this, null), 3)
        }
    }
    fun onReferenceCleared(r: ResourceReference){
        // The map removal and the cacheable and null checks share the lock used by putEntry; the
        // EngineResource is built only after the lock is released.
        val resource = synchronized(this) {
            (activeTransports as HashMap<ResourceKey, ResourceReference>).remove(r.key);
            if (!r.isCacheable) {
                return;
            }
            r.resource ?: return
        }

        // queues must be both a ResourceListener and a ResourceEngine here: it becomes the rebuilt
        // resource's listener and then receives it, along with the cleared reference's key.
        val v = EngineResource(resource, true, false, r.key, queues as ResourceListener)
        (queues as ResourceEngine).onResourceReleased(r.key, v);

    }
}
