/*
 * Records an outgoing group message. It sets the group's last-update date and inserts the message
 * locally. When userId is set, it also queues the date and the message in one Firestore WriteBatch
 * and stores the new remote document id on the local row. Each local write uses a pooled statement
 * inside its own transaction. The work runs only when msg.code is non-zero and msg.flags is 0, and
 * run sets flags to the new row id, so a second run on the same record does nothing unless that id
 * was 0.
 */
package app.sync;

import android.content.Context;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import common.RecordInsertAdapter;

import app.recognition.FrameLogger;
import app.recognition.MessageGroupDao;
import app.recognition.MutationStatement;
import app.recognition.TaskRecord;
import app.recognition.ViewModelResolver;

import java.util.Date;
import java.util.HashMap;

import app.listeners.LogTaskListener;

import sql.LocalDatabase;
import sql.SharedStatement;

import sqlite.SqlStatement;

import converters.Converters;

public final class GroupMessageSender implements Runnable {
    public final Context context;
    public final FrameLogger repos;
    public final TaskRecord message;
    public final Date sentAt;
    public final String groupId;
    public final String userId = null;
    public GroupMessageSender(FrameLogger repos, TaskRecord message, Date sentAt, Context context, String groupId) {
        this.repos = repos;
        this.message = message;
        this.sentAt = sentAt;
        this.context = context;
        this.groupId = groupId;
    }

    @Override
    public final void run() {
        TaskRecord msg = this.message;
        int group = msg.code;
        if (group != 0) {
            if (msg.flags == 0) {
                FrameLogger repos = this.repos;

                // Store the message date as the group's last update
                MessageGroupDao groupDao = (MessageGroupDao) repos.target;
                LocalDatabase groupDb = (LocalDatabase) groupDao.database;
                // The database calls here must run off the main thread, which assertNotMainThread
                // checks, so this Runnable belongs on a background executor.
                groupDb.assertNotMainThread();
                SharedStatement dateStatement = (MutationStatement) groupDao.updateDateStatement;
                // The statement is acquired here and released in the outer finally, so it returns
                // to the pool even when binding or the update throws.
                SqlStatement dateUpdate = dateStatement.acquire();
                Date sentAt = this.sentAt;
                Long timestamp = Converters.fromDate(sentAt);
                if (timestamp == null) {
                    // Parameter 1 is the date, bound as SQL NULL when no timestamp comes back;
                    // parameter 2 is the group code.
                    dateUpdate.bindNull(1);
                } else {
                    dateUpdate.bindLong(1, timestamp);
                }

                dateUpdate.bindLong(2, group);

                try {
                    // setTransactionSuccessful is reached only if the update returns, so an
                    // exception ends the transaction without marking it successful.
                    groupDb.beginTransaction();
                    try {
                        dateUpdate.executeUpdateDelete();
                        groupDb.setTransactionSuccessful();
                    } finally {
                        groupDb.endTransaction();
                    }
                } finally {
                    dateStatement.release(dateUpdate);
                }

                // Insert the message locally and keep its new id
                ViewModelResolver messageDao = (ViewModelResolver) repos.messageDao;
                LocalDatabase messageDb = (LocalDatabase) messageDao.database;
                messageDb.assertNotMainThread();
                // The insert has its own transaction, separate from the date update, so the date
                // change can stay committed even if the insert throws.
                messageDb.beginTransaction();
                long result;
                try {
                    result = ((RecordInsertAdapter) messageDao.insertAdapter).insertAndReturnId(msg);
                    messageDb.setTransactionSuccessful();
                } finally {
                    messageDb.endTransaction();
                }
                // The returned row id is narrowed to int to fit TaskRecord.flags (the MessageId). The remote-id
                // update below depends on this value.
                msg.flags = (int) result;

                // The listener is created up front but attached only when the batch is committed
                // below.
                LogTaskListener onCommit = new LogTaskListener(23);
                String userId = this.userId;
                if (userId != null) {
                    FirebaseFirestore database = FirebaseFirestore.getInstance();
                    WriteBatch batch = database.batch();
                    CollectionReference groups = com.google.android.gms.internal.firebase_auth_api.a_2.h(database,
                            "users", userId, "groups");
                    String groupId = this.groupId;
                    DocumentReference uGroupRef = groups.document(groupId);
                    if (groupId != null) {
                        // The group date and the new message share one batch, so Firestore applies
                        // both together when the batch is committed.
                        batch.update(uGroupRef, "GroupMessageLasUpdate", sentAt);

                        int _grId = msg.code;
                        Date _msgD = msg.time;
                        String _msgStr = msg.message;
                        int _msgUser = msg.level;
                        int _msgST = msg.size;

                        DocumentReference ref = uGroupRef.collection("messages").document();
                        if (ref != null) {

                            HashMap map = new HashMap<>();
                            // Remote field names map from TaskRecord fields: level becomes
                            // MessageUser, code becomes GroupId, message becomes MessageDesc, time
                            // becomes MessageDate and size becomes MessageType.
                            map.put("MessageUser", _msgUser);
                            map.put("GroupId", _grId);
                            map.put("MessageDesc", _msgStr);
                            map.put("MessageDate", _msgD);
                            map.put("MessageType", _msgST);
                            batch.set(ref, map);

                            // Link the local message to its remote document
                            ViewModelResolver updateDao = FinanzasDataBase.getInstance(this.context).messageDao();
                            int _msgId = msg.flags;
                            String remoteId = ref.getId();

                            LocalDatabase roomDb = (LocalDatabase) updateDao.database;
                            roomDb.assertNotMainThread();
                            SharedStatement updateMsgStmt = (MutationStatement) updateDao.updateRemoteIdStatement;
                            SqlStatement updateStmt = updateMsgStmt.acquire();
                            if (remoteId == null) {
                                updateStmt.bindNull(1);
                            } else {
                                updateStmt.bindString(1, remoteId);
                            }

                            // msg.flags was set from the insert above, so this update must come after
                            // it.
                            updateStmt.bindLong(2, _msgId);

                            try {
                                roomDb.beginTransaction();
                                try {
                                    updateStmt.executeUpdateDelete();
                                    roomDb.setTransactionSuccessful();
                                } finally {
                                    roomDb.endTransaction();
                                }
                            } finally {
                                updateMsgStmt.release(updateStmt);
                            }
                        }
                    }

                    // The commit starts after the local remote-id update, so the local row already
                    // carries the remote id whatever the commit's outcome.
                    batch.commit().addOnCompleteListener(onCommit);
                }
            }
        }
    }
}
