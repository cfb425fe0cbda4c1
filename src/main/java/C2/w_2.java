package C2;

/** Facebook LoginClient.Request under its minified name: a is the login configuration it was made from. */
public final class w_2 {
    public final q3.t_2 a;

    public w_2(q3.t_2 configuration) {
        this.a = configuration;
    }
}
