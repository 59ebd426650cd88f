package p4;

/**
 * The network settings of an upload request (r4.a_2): its timeouts in milliseconds.
 */
public class a_2 {
    public int connectTimeout;

    public int readTimeout;

    public a_2() {
        connectTimeout = 10000;
        readTimeout = 10000;
    }
}
