package app.recognition;

import java.math.BigDecimal;

/**
 * A TipoCambio row as TipoCambioDao and ActivityAgregarTransferencia name it: id TipoCambioId,
 * fsId TipoCambioFSId, accountIdOrigin CuentaIdOrigen, accountIdDestination CuentaIdDestino, rate
 * TipoCambio (read as a float), amount TipoCambioImp, operation TipoCambioOperacion (2 multiply,
 * 1 divide), status TipoCambioEstado. The insert/update adapters of the table bind
 * app.recognition.Movement, the same row under its other names.
 */
public final class CurrencyExchangeEntity {
    public int id;
    public String fsId;
    public int accountIdOrigin;
    public int accountIdDestination;
    public float rate;
    public BigDecimal amount;
    public int operation;
    public int status;
}
