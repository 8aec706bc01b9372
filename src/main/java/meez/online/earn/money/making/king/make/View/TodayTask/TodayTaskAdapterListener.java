/*
 * Callbacks the adapter makes for row clicks, end-of-list pagination and browser-opened tasks.
 */
package meez.online.earn.money.making.king.make.View.TodayTask;

public interface TodayTaskAdapterListener {
    void onTodayTaskClickListener(BeanTodayTask.ResultBean resultBean);

    void onPagination(int position);

    void onOpenChrome(String taskId,String link);
}
