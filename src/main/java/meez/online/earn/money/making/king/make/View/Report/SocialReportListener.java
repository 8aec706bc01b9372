/*
 * Callback through which the report list asks its host to load the next page.
 */
package meez.online.earn.money.making.king.make.View.Report;

public interface SocialReportListener {
    void onPagination(int position);
}
