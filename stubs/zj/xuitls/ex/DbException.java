// Stand-in for xUtils' DbException: a failure of the SQLite store.
package zj.xuitls.ex;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
