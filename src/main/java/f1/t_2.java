package f1;

import com.android.billingclient.api.QueryProductDetailsParams;

/** Play Billing's QueryProductDetailsParams.Product.Builder as the app fills it: a_3 the product id, b the type. */
public final class t_2 {
    public String a_3;
    public String b;

    public QueryProductDetailsParams.Product e() {
        return QueryProductDetailsParams.Product.newBuilder().setProductId(a_3).setProductType(b).build();
    }
}
