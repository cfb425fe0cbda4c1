package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.recognition.FrameLogger;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import finance.NamedValue;

public final class ReportViewModel extends AndroidViewModel {
    public final FrameLogger reportRepository;
	public int mode  = 0;
	public NamedValue selected;

    public int page;

    public String label;
    /** Messages stored in the open chat group; 0 means the next message starts a new group. */
    public int messageCount;
    /** The message being added, and the local and Firestore ids of the group it goes to. */
    public NamedValue currentMessage;
    public int groupId;
    public String remoteGroupId;

    public ReportViewModel(Application application) {
        super(application);
        // The repository is given both report DAOs before it is stored in the final field.
        FrameLogger repository = new FrameLogger();
        FinanzasDataBase db = FinanzasDataBase.getInstance(application);   
		repository.reportDao = repository.groupDao = repository.target = db.getReportDao();
		repository.reportItemDao = repository.messageDao = db.getReportItemDao();
		this.reportRepository = repository;
    }
}
