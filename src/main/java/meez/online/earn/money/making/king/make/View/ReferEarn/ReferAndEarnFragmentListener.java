/*
 * Callbacks that the referral list adapters send to their hosting fragment.
 */
package meez.online.earn.money.making.king.make.View.ReferEarn;

public interface ReferAndEarnFragmentListener {

    void onReferAndEarnFragmentPosition(int position);

    void onPagination(int position);
}
