package szacs.com.common.base;

/**
 * What every screen offers its presenter: a way to show an error text.
 */
public interface BaseView {
    void showErrorWithStatus(String msg);
}
