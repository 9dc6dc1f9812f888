/*
 * Hosts a FriendsFragment in R.id.content. The fragment is given the "position" extra set by
 * newIntent (0 when the extra is absent) together with true.
 */
package com.caltevio.teachat.ui.me.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.ui.message.FriendsFragment;

public class FansActivity extends BaseActivity {

    public static Intent newIntent(Context context, int position) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        int position = getIntent().getIntExtra("position", 0);
        // Using replace rather than add swaps out any fragment already in the container, so the
        // content holds only one FriendsFragment at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                FriendsFragment.newInstance(position, true)).commit();
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
