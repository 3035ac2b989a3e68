/*
 * Runs on the UI thread to show the asset figures gathered by AssetLoadThread. It formats the
 * total and each product's principal into the fragment's text views, redraws the ring chart from
 * the fragment's stored amounts, and shows or hides lejiajihuaView.
 */
package brisato.app.tabs;

import android.view.View;

import brisato.libs.StringUtils;

class AssetUpdateRunnable implements Runnable {
    /**
     * Gives access to the fragment; memberTotal, cubeAmount and baoxian are read from it when run
     * executes rather than copied here.
     */
    final AssetLoadThread owner;
    final String summary;
    final Double cubeMoney;
    final Double insuranceMoney;
    final Double sevenDaysMoney;
    final Double floatMoney;
    final int showLejia;

    AssetUpdateRunnable(AssetLoadThread owner, String summary,
                        Double cubeMoney, Double insuranceMoney, Double sevenDaysMoney,
                        Double floatMoney, int showLejia) {
        this.owner = owner;
        this.summary = summary;
        this.cubeMoney = cubeMoney;
        this.insuranceMoney = insuranceMoney;
        this.sevenDaysMoney = sevenDaysMoney;
        this.floatMoney = floatMoney;
        this.showLejia = showLejia;
    }

    @Override
    public void run() {
        owner.tab3Fragment.titleText.setText(StringUtils.formatAmount(summary));
        owner.tab3Fragment.zhanghuyueText.setText(StringUtils.formatAmount(""+owner.tab3Fragment.memberTotal));
        // These labels show principal only, while the ring below uses cubeAmount and baoxian,
        // which include revenue.
        owner.tab3Fragment.qianyunlicaiText.setText(StringUtils.formatAmount("" + cubeMoney));
        owner.tab3Fragment.baoxianlicaiText.setText(StringUtils.formatAmount("" + insuranceMoney));
        owner.tab3Fragment.happyEnjoySevenText.setText(StringUtils.formatAmount("" + sevenDaysMoney));
        owner.tab3Fragment.fudongshouyiText.setText(StringUtils.formatAmount(""+floatMoney));
        // The ring's slices are balance, cube and insurance as percentages of their sum, in
        // PieGraph's label order; the fourth slice stays 0. A sum of 0 keeps the starting thirds.
        Tab3Fragement f = owner.tab3Fragment;
        double sum = f.memberTotal + f.cubeAmount + f.baoxian;
        if (sum > 0) {
            f.pieGraph.setPer(new float[] {(float) (100 * f.memberTotal / sum),
                    (float) (100 * f.cubeAmount / sum), (float) (100 * f.baoxian / sum), 0});
        }
        // An experienceMoney equal to "false" is shown as "0.00". Any other value is shown
        // unchanged.
        owner.tab3Fragment.tiyanjinText.setText("false".equals(owner.tab3Fragment.experienceMoney)?"0.00":owner.tab3Fragment.experienceMoney);

        // Only exactly 1 shows the view; 0 or any other value sets GONE, so the view also gives up
        // its layout space.
        if (showLejia == 1) {

            owner.tab3Fragment.lejiajihuaView.setVisibility(View.VISIBLE);
        } else {
            owner.tab3Fragment.lejiajihuaView.setVisibility(View.GONE);
        }
    }
}
