/*
 * Shares two untyped slots, target and sink, across unrelated jobs, and each constructor decides
 * what they hold. The pairs are a Logger and Level for HTTP/2 frame logging, a text wrapper for
 * glyph spans, an ApiCallback and HttpCall for OkHttp callbacks, a downstream EventObserver and an
 * AtomicReference for event forwarding, KeyedAttributes plus pending IdentityHashMap edits for
 * attribute building, a log context plus transport holder for billing logging, and a ValueAnimator
 * for fades. Methods cast the slots to the types their role expects, so a method used on an
 * instance set up for another role will typically throw ClassCastException. Every frame log method
 * checks isLoggable2 first, then formats a direction name, the frame's fields and a hex byte
 * preview into one message.
 */
package app.recognition;

import actions.ActionTask;
import actions.OnNestedActionListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import bytes.ByteChunk;
import bytes.SegmentBuffer;

import callbacks.ResultListener;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzli;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.common.base.Preconditions;

import emoji.GlyphMetadata;
import emoji.GlyphSpan;
import emoji.SpanCallback;
import emoji.WrappedSpannable;

import errors.StreamErrorCode;

import fontrequest.FontCallback;

import fonts.FontResult;

import frames.FrameSettings;

import handles.Releasable;

import java.io.IOException;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.listeners.ErrorCodeClassifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rest.ApiCallback;
import rest.HttpCall;
import rest.ParsedResponse;
import rest.ThrowableUtils;

import rx.EventObserver;

import rxutil.RxUtils;

import transport.Http2ClientTransport;
import transport.SettingKey;

import app.nav.CodeHelper;

/**
 * Two-slot holder used in several roles (frame logger, attribute builder,
 * callback adapter, billing logger); the meaning of the slots depends on
 * the constructor used.
 */
public final class FrameLogger implements EventObserver, Callback, SpanCallback, ResultListener
{
   /**
    * Primary slot, depending on the constructor: the Logger, the WrappedSpannable, the ApiCallback
    * or observer, the current KeyedAttributes, the zzku log context, or the ValueAnimator.
    */
   public Object   target;
   /**
    * Secondary slot: the Level, the HttpCall, an AtomicReference, pending attribute edits (null
    * when there are none), the billing AccountDataResult, or a FadeCallback assigned from outside.
    */
   public Object   sink;
   /** As the Frase DAO (FinanzasDataBase_Impl): the database and the Frase insertion adapter. */
   public Object   database;
   public Object   insertAdapter;
   /**
    * As the chat repository (ReportViewModel): reportDao is the MessageGroup DAO, also read as
    * groupDao and target; reportItemDao the Message DAO, also read as messageDao.
    */
   public Object   reportDao;
   public Object   reportItemDao;
   public Object   groupDao;
   public Object   messageDao;

   /**
    * Leaves every slot null; handleGlyph fills target lazily, so this is the starting state for
    * glyph collection.
    */
   public
   FrameLogger()
   {}

   /**
    * Stores both values unchecked; the casts in the method later called decide whether the pair
    * fits.
    */
   public
   FrameLogger(Object codeOrData, Object statusOrCollector)
   {
      this.target = codeOrData;
      this.sink   = statusOrCollector;
   }

   public
   FrameLogger(Level level)
   {
      super();
      // The logger is named after Http2ClientTransport, so that logger's configured level decides
      // whether the frame log methods print anything.
      Logger l     = Logger.getLogger(Http2ClientTransport.class.getName());
      // checkNotNull throws NullPointerException with message "level" on a null level, so
      // isLoggable2 never receives a null Level.
      this.sink    = (Level) Preconditions.checkNotNull(level, "level");
      this.target  = (Logger) Preconditions.checkNotNull(l, "logger");
   }

   public
   FrameLogger(boolean fadeOut)
   {
      super();
      // fadeOut true animates from 1 to 0, false from 0 to 1; sink stays null until a FadeCallback
      // is assigned, which createAnimator checks.
      this.target = fadeOut ? ValueAnimator.ofFloat(new float[]{1.0f, 0.0f})
                    : ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
   }

   public
   FrameLogger(attrs.KeyedAttributes parameters)
   {
      super();
      // Starts the attribute builder from existing attributes; sink holds no pending edits yet, so
      // build returns these unchanged until putEntry is called.
      this.target = parameters;
   }

   /**
    * Returns the hex of the whole buffer when it holds at most 64 bytes, otherwise the hex of the
    * first 64 bytes followed by "...": a 100-byte buffer yields the hex of bytes 0 to 63 plus the
    * ellipsis, a 64-byte buffer its full hex with no ellipsis.
    */
   public static String
   bufferPreview(SegmentBuffer buffer)
   {
      long byteCount = buffer.size;
      if (byteCount <= 64L)
      {
         // Small buffer — read everything.
         ByteChunk snapshot = buffer.readAll();
         return snapshot.hex();
      }
      // Large buffer — show only the first 64 bytes.
      int previewLength = (int) Math.min(byteCount, 64L);
      ByteChunk preview = buffer.readBytes(previewLength);
      return preview.hex() + "...";
   }

   public boolean
   isLoggable2()
   {
      // Valid only on an instance built with a Level; each log method calls this first so no
      // message string is built when the level is off.
      return ((Logger) this.target).isLoggable((Level) this.sink);
   }

   public void
   logData(int direction, int streamId, SegmentBuffer buffer, int length,
           boolean endStream)
   {
      if (this.isLoggable2())
      {
         String dir      = CodeHelper.directionName(direction);
         String preview  = bufferPreview(buffer);
         // length is the caller's frame length, reported on its own because the byte preview may
         // be cut to 64 bytes.
         String message  = dir + " DATA: streamId=" + streamId
                           + " endStream=" + endStream
                           + " length=" + length
                           + " bytes=" + preview;

         ((Logger) this.target).log((Level) this.sink, message);
      }
   }

   public void
   logGoAway(int direction, int streamId,
             StreamErrorCode errorCode, ByteChunk debugData)
   {
      if (this.isLoggable2())
      {
         String dir          = CodeHelper.directionName(direction);
         String errorCodeName = String.valueOf(errorCode);
         // The reported length is the full debug data size even when the preview below is
         // truncated.
         int debugLength       = debugData.size();
         // debugData is written into a fresh SegmentBuffer because bufferPreview takes a buffer;
         // the preview is read from this new buffer.
         SegmentBuffer debugBuffer = new SegmentBuffer();
         debugBuffer.write(debugData);
         String preview      = bufferPreview(debugBuffer);

         String message      = dir + " GO_AWAY: lastStreamId=" + streamId
                                  + " errorCode=" + errorCodeName
                                  + " length=" + debugLength
                                  + " bytes=" + preview;

         ((Logger) this.target).log((Level) this.sink, message);
      }
   }

   @Override
   public boolean
   handleGlyph(CharSequence text, int start, int end, GlyphMetadata style)
   {
      // Glyphs whose style flags have the bit of value 4 set get no span but still return true.
      if ((style.flags & 4) > 0)
         return true;

      // The wrapper is created on the first span only: an existing Spannable is wrapped directly,
      // other text is first copied into a SpannableString, and later calls add to that same
      // wrapper whatever text they pass.
      if ((WrappedSpannable) this.target == null)
         this.target = new WrappedSpannable(
            text instanceof Spannable
            ? (Spannable) text
            : new SpannableString(text));

      GlyphSpan span = new GlyphSpan(style);

      ((WrappedSpannable) this.target).setSpan(span, start, end,
         Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      // Always returns true, whether or not a span was added.
      return true;
   }

   public void
   logPing(int direction, long payload)
   {
      if (this.isLoggable2())
      {
         String dir     = CodeHelper.directionName(direction);
         // The payload is printed as a decimal number after bytes=, and ack is always written as
         // false.
         String message = dir + " PING: ack=false bytes=" + payload;

         ((Logger) this.target).log((Level) this.sink, message);
      }
   }

   public void
   logRstStream(int direction, int streamId, StreamErrorCode errorCode)
   {
      if (this.isLoggable2())
      {
         String dir     = CodeHelper.directionName(direction);
         String message = dir + " RST_STREAM: streamId=" + streamId
                          + " errorCode=" + errorCode;

         ((Logger) this.target).log((Level) this.sink, message);
      }
   }

   public void 
   logSettings(int direction, FrameSettings settings)
   {
      if (this.isLoggable2())
      {
         String dir    = CodeHelper.directionName(direction);
         StringBuilder sb = new StringBuilder();
         sb.append(dir).append(" SETTINGS: ack=false settings=");

         // EnumMap prints its entries in SettingKey declaration order, so the listed settings come
         // out in a fixed order.
         EnumMap<SettingKey, Integer> named =
            new EnumMap<>(SettingKey.class);

         for (SettingKey setting : SettingKey.values())
         {
            // Only settings flagged as set are listed; each value is read from the int[] in
            // settings.values at the setting's id, so an unset setting never shows up as 0.
            if (settings.isSet(setting.id))
            {
               named.put(setting,
                  Integer.valueOf(((int[]) settings.values)[setting.id]));
            }
         }
         // With no setting set the map prints as {}.
         String message = sb.append(named.toString()).toString();

         ((Logger) this.target).log((Level) this.sink, message);
      }
   }

   public void
   logWindowUpdate(int direction, int streamId, long windowSizeIncrement)
   {
      if (this.isLoggable2())
      {
         String dir     = CodeHelper.directionName(direction);
         String message = dir + " WINDOW_UPDATE: streamId=" + streamId
                          + " windowSizeIncrement=" + windowSizeIncrement;

         ((Logger) this.target).log((Level) this.sink, message);
      }
   }

   public void
   dispatchResult(FontResult result)
   {
      // Status 0 posts OnNestedActionListener carrying the value, any other status posts
      // ActionTask carrying the status; both go to the Handler in sink, so the FontCallback runs
      // on that Handler's thread rather than the caller's.
      int status        = result.status;
      Handler handler   = (Handler) this.sink;
      FontCallback callback = (FontCallback) this.target;
      if (status == 0)
      {
         handler.post(new OnNestedActionListener(callback, 9, result.value, false));
      }
      else
      {
         handler.post(new ActionTask(status, 4, callback));
      }
   }

   @Override
   public void
   onFailure(Call call, IOException e)
   {
      // A throw from the callback is passed to ThrowableUtils.throwIfFatal and, if that returns,
      // only printed, so it does not reach OkHttp.
      try
      {
         ((ApiCallback) this.target).onFailure((HttpCall) this.sink, e);
      }
      catch (Throwable t)
      {
         ThrowableUtils.throwIfFatal(t);
         t.printStackTrace();
      }
   }

   @Override
   public void
   onResponse(Call call, Response response)
   {
      ApiCallback target    = (ApiCallback) this.target;
      HttpCall source       = (HttpCall) this.sink;
      ParsedResponse result;
      
      // Parsing runs before any callback: if parseResponse throws, the error goes to onFailure and
      // the method returns, so onResponse is never called for that response.
      try
      {
         result = source.parseResponse(response);
      }
      catch (Throwable t)
      {
         ThrowableUtils.throwIfFatal(t);
         try
         {
            target.onFailure(source, t);
         }
         catch (Throwable inner)
         {
            ThrowableUtils.throwIfFatal(inner);
            inner.printStackTrace();
         }
         return;
      }
      // Errors from the success callback are not routed to onFailure, only checked with
      // throwIfFatal and printed, so each response leads to at most one of onResponse or
      // onFailure.
      try
      {
         target.onResponse(source, result);
      }
      catch (Throwable t)
      {
         ThrowableUtils.throwIfFatal(t);
         t.printStackTrace();
      }
   }
   
   @Override
   public void onSubscribe(Releasable d)
   {
      // Hands the Releasable to RxUtils.setOnce with the AtomicReference in sink; the three signal
      // methods below forward to the EventObserver in target unchanged.
      RxUtils.setOnce((AtomicReference)this.sink, d);
   }

   @Override
   public void onComplete()
   {
      ((EventObserver)this.target).onComplete();
   }
   
   @Override
   public void onError( Throwable t )
   {
      ((EventObserver)this.target).onError( t );
   }
   
   @Override
   public void onNext( Object t )
   {
      ((EventObserver)this.target).onNext( t );
   }
   
   /**
    * Null until handleGlyph has added at least one span; after that, the wrapper holding every
    * span added so far.
    */
   @Override
   public Object
   getResult() { return (WrappedSpannable) this.target; }
   
   public attrs.KeyedAttributes
   build()
   {
      // Merging happens only when putEntry left pending edits; otherwise the current target is
      // returned as is.
      if ((IdentityHashMap) this.sink != null)
      {
         // Existing entries are copied only for keys absent from the pending map, so pending
         // values win: target {a=1, b=2} after putEntry(b, 3) builds {a=1, b=3}. Keys are compared
         // by identity, as IdentityHashMap does.
         for (Map.Entry key : (Set<Map.Entry>) ((attrs.KeyedAttributes) this.target).entries.entrySet())
         {
            if (!((IdentityHashMap) this.sink).containsKey(key.getKey())) {
               ((IdentityHashMap) this.sink).put((attrs.AttributeKey) key.getKey(), key.getValue());
            }
         }
         this.target = new attrs.KeyedAttributes ( (IdentityHashMap) this.sink );
         // Clearing sink makes a second build return the same object without merging again, and
         // the next putEntry starts a fresh map.
         this.sink = null;
      }
      return(attrs.KeyedAttributes)this.target;
   }
   
   public void
   putEntry(attrs.AttributeKey key, Object value)
   {
      if ((IdentityHashMap) this.sink == null) {
          // Created only on the first edit, with an expected size of 1.
          this.sink = new IdentityHashMap<attrs.AttributeKey, Object>(1);
      }
      ((IdentityHashMap) this.sink).put(key, value);
   }
   
   public void
   removeEntry(attrs.AttributeKey key)
   {
      // Rather than changing the current entries map, target is replaced by a copy without the
      // key, so KeyedAttributes already returned by build keep the key.
      if (((attrs.KeyedAttributes) this.target).entries.containsKey(key)) {
          IdentityHashMap newArr = new IdentityHashMap<>(((attrs.KeyedAttributes) this.target).entries);
          newArr.remove(key);
          this.target = new attrs.KeyedAttributes (newArr);
      }
      
      // The key is also dropped from the pending edits; otherwise build would put it back from the
      // pending map.
      IdentityHashMap map = (IdentityHashMap) this.sink;
      if (map != null) {
          map.remove(key);
      }      
   }
   
   public FrameLogger(Context context, zzku logContext)
   {
      // target holds the zzku context that every billing log method puts into each zzlk it builds;
      // sink holds the AccountDataResult that receives them.
      this.target = logContext;

      billing.AccountDataResult result = new billing.AccountDataResult();
      try
      {
         // TransportRuntime has to be initialized with the context before getInstance is called.
         TransportRuntime.initialize(context);

         Transport tmp = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE)
               .getTransport(
                     "PLAY_BILLING_LIBRARY",                // the tag of the event
                     zzlk.class,              // the payload type
                     Encoding.of("proto"), // the encoding of the Transport
                     (com.google.android.datatransport.Transformer) new ErrorCodeClassifier(15)  // the payload transformer
            );

         result.transport = tmp;
      }
      catch (Throwable t)
      {
         // Remember that the transport could not be set up.
         result.failed = true;
      }
      // The result is stored even when setup failed, so log calls still reach it; its failed flag
      // is then true and no transport was assigned.
      this.sink = result;
   }
   
   public void
   logEvent(zzjz billingEvent)
   {
      // A null event is dropped silently, before any builder work.
      if (billingEvent == null)
      {
         return;
      }

      // Builds one zzlk from the shared context and this event; any Throwable from building or
      // logging is reported through zze.zzm under the BillingLogger tag and never propagates.
      try
      {
         zzli builder = zzlk.zzc();
         builder.zzo((zzku) this.target);
         builder.zza(billingEvent);
         ((billing.AccountDataResult) this.sink).log((zzlk) builder.zzf());
      }
      catch (Throwable th)
      {
         zze.zzm("BillingLogger", "Unable to log.", th);
      }
   }

   public void
   logRecord(zzkd record)
   {
      // Same steps as logEvent, except the record goes in through zzm instead of zza; a null
      // record is ignored.
      if (record == null)
      {
         return;
      }

      try
      {
         zzli builder = zzlk.zzc();
         builder.zzo((zzku) this.target);
         builder.zzm(record);
         ((billing.AccountDataResult) this.sink).log((zzlk) builder.zzf());
      }
      catch (Throwable th)
      {
         zze.zzm("BillingLogger", "Unable to log.", th);
      }
   }

   public void
   logOperation(zzlq operation)
   {
      // Unlike logEvent and logRecord, no null check comes first: the operation goes straight to
      // zzp, and anything thrown is caught and reported the same way.
      try
      {
         billing.AccountDataResult accountDataResult = (billing.AccountDataResult) this.sink;
         zzli builder = zzlk.zzc();
         builder.zzo((zzku) this.target);
         builder.zzp(operation);
         accountDataResult.log((zzlk) builder.zzf());
      }
      catch (Throwable th)
      {
         zze.zzm("BillingLogger", "Unable to log.", th);
      }
   }
   
   public ValueAnimator
   createAnimator()
   {
      // sink is null after the boolean constructor, so the end listener is attached only if a
      // FadeCallback was assigned to sink beforehand.
      fade.FadeCallback tutorial = (fade.FadeCallback) this.sink;
      ValueAnimator va = (ValueAnimator) this.target;
      if (tutorial != null) {
         // Each call adds another listener to the same animator, so calling this twice attaches
         // two AnimatorEndHandler instances.
         va.addListener(new listeners.AnimatorEndHandler(this, 1));
      }
      return va;
   }
}
