/*
 * Plain record of a code, level, message and time, with further fields that callers fill in
 * directly.
 */
package app.recognition;

import java.util.Date;

public final class TaskRecord
{
    public int size;
    public String tag;
    public int flags;
    public int code;
    public int level;
    public String message;
    public Date time;
    public int groupId;
    public int id;
    public Date date;
    public String description;
    public int userId;
    public int type;
    
    public TaskRecord(int code, int level, String message, Date time)
    {
       this.code = code;
       this.level = level;
       this.message = message;
       this.time = time;
    }
    
    /**
     * Sets level to 1 and the message; code, time and every other field keep their defaults.
     */
    public TaskRecord(String message)
    {
       super();
       this.level = 1;
       this.message = message;
    }

    public TaskRecord()
    {}
}
