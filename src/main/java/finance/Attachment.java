package finance;

import android.net.Uri;

public final class Attachment {
    public Uri uri;
    public boolean isImage;
    public int size;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int left2;
    public int top2;
    public int right2;
    public int bottom2;
    public boolean downloaded;
    public int type;
    public String fileName;
    public boolean isNew;
    // A scanned ticket image, kept under its own name instead of being copied into Attachs.
    public boolean isTicket;
    // Recognition id the ticket image belongs to.
    public int itemRef;

    public Attachment() {
    }

    public Attachment(Uri uri, String fileName) {
        this.uri = uri;
        this.fileName = fileName;
    }
}
