/*
 * Callbacks from the social task list for item taps and next-page requests.
 */
package meez.online.earn.money.making.king.make.View.SocialTask;

public interface SocialTaskAdapterListener {
    void onSocialTaskClickListener(int position);

    void onPagination(int position);
}
