package listeners;

import androidx.lifecycle.Observer;

import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;

import app.finance.TransferViewModel;
import finance.AccountBalance;
import finance.AppSettings;

/**
 * Observes the newest stored exchange rate for the currencies of the two chosen accounts
 * (ActivityAgregarTransferencia.loadExchangeRates). A stored rate becomes the form's rate and
 * operation, tied to the accounts now chosen, and the destination amount is recalculated. With no
 * stored rate the form keeps its current rate.
 */
public final class ExchangeRateObserver implements Observer<Object> {
    public final ActivityAgregarTransferencia activity;
    public final AppSettings origin;
    public final AppSettings destination;

    public ExchangeRateObserver(ActivityAgregarTransferencia activity, AppSettings origin, AppSettings destination) {
        this.activity = activity;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public void onChanged(Object value) {
        AccountBalance stored = (AccountBalance) value;
        if (stored == null || stored.amount == null) {
            return;
        }
        TransferViewModel viewModel = activity.viewModel;
        // The row matched by currency may belong to other accounts; the save writes it for these.
        stored.accountIdOrigin = origin.id;
        stored.accountIdDestination = destination.id;
        stored.accountFsIdOrigin = origin.fsId;
        stored.accountFsIdDestination = destination.fsId;
        viewModel.exchangeRate = stored;
        viewModel.rate = stored.amount;
        // Operation 2 multiplies by the rate, any other divides.
        viewModel.multiplyRate = stored.operation == 2;
        activity.exchangeRateInput.setText(stored.amount.toString());
        activity.recalculateAmount();
    }
}
