/*
 * Reuses AboutActivity's single text view to show the gold and withdrawExplain extras.
 */
package com.synerel.housekeeper.ydd.activity;

public class AgentWithdrawalActivity extends AboutActivity {

    @Override
    protected String text() {
        return "金币：" + getIntent().getStringExtra("gold") + "\n" + getIntent().getStringExtra("withdrawExplain");
    }
}
