/*
 * Shows one nobility rank's privileges. It reads the rank and its page index from the argument
 * bundle that newInstance fills. It then builds a header, where the rank image floats up and down
 * above a privilege count, and lists the rank's privilege entries in a three-column grid below it.
 * Tapping an entry opens a centered dialog with that entry's title, subtitle and image, and the
 * dialog's close icon is the click it handles.
 */
package com.caltevio.teachat.ui.me.nobility;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.bean.NobilityBean;
import com.caltevio.teachat.common.adapter.NobilityAdapter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.view.dialog.CommonDialog;

import java.util.List;

public class NobilityFragment extends BaseFragment {
    private int position;
    /**
     * Set in initView from the arguments, and left null when the bundle carries no rank.
     */
    private NobilityBean nobilityBean;
    /**
     * The rank's privilege list. The header count and the grid adapter both read this same list.
     */
    private List<NobilityBean.JurisdictionBean> jurisdictions;

    /**
     * Moves the view vertically through the given pixel offsets. For example, 4, -4, 4 goes from
     * 4px below, to 4px above, and back, over 2000 ms. A repeat count of -1 is
     * ValueAnimator.INFINITE, so the loop has no end of its own.
     */
    private void startFloatAnimation(View view, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", values);
        animator.setDuration(2000);
        animator.setRepeatCount(-1);
        animator.start();
    }

    /**
     * Puts both values in the argument bundle so the system can recreate the fragment with them.
     * This only works if the bean is Serializable.
     */
    public static NobilityFragment newInstance(int position, NobilityBean nobilityBean) {
        NobilityFragment fragment = new NobilityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("nobilityBean", nobilityBean);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs nobilityBean and jurisdictions to be set first. The count line is the rank name, a
     * fixed label, then the owned count over the list size, so 3 owned of 12 entries ends in
     * "3/12".
     */
    private void fillHeaderView(View view) {
        ImageView imageView = view.findViewById(R.id.iv_header);
        ImageLoader.loadImageOrGif(getContext(), UrlUtils.toFullUrl(nobilityBean.getPicurl()), imageView);
        startFloatAnimation(imageView, 4, -4, 4);
        ((TextView) view.findViewById(R.id.tv_jurisdiction)).setText(nobilityBean.getName() + "专属特权" + nobilityBean.getJurisdictionCount() + "/" + jurisdictions.size());
    }

    @Override
    protected void initView(View view) {
        // Assumes arguments exist, so the fragment only works when created through newInstance.
        position = getArguments().getInt("position");
        nobilityBean = (NobilityBean) getArguments().getSerializable("nobilityBean");
        // With no bean, neither the header nor the grid is set up, and the list in the layout
        // stays empty.
        if (nobilityBean == null) {
            return;
        }
        jurisdictions = nobilityBean.getJurisdiction();
        // Inflated with no parent, so the layout_* attributes on the header's root element are not
        // applied.
        View headerView = getLayoutInflater().inflate(R.layout.layout_nobility_header, null);
        fillHeaderView(headerView);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        NobilityAdapter adapter = new NobilityAdapter(getContext());
        // The header goes into the adapter, so it scrolls with the grid as its first item rather
        // than sitting above it.
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(jurisdictions);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the tapped entry from the adapter's data, which is the jurisdictions list
                // handed to setNewInstance. The parameter position here shadows the field.
                NobilityBean.JurisdictionBean jurisdictionBean = (NobilityBean.JurisdictionBean) adapter.getData().get(position);
                CommonDialog.Builder builder = new CommonDialog.Builder(getContext(), R.layout.dialog_jurisdiction);
                builder.setText(R.id.tv_title, jurisdictionBean.getTitle())
                        .setText(R.id.tv_desc, jurisdictionBean.getSubTitle())
                        .setImage(R.id.iv_icon, jurisdictionBean.getPicurl())
                        .setCancelableBack(false)
                        .setGravity(Gravity.CENTER)
                        .setListenItem(new int[]{R.id.iv_close})
                        .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                            @Override
                            public void handleClick(CommonDialog.Builder dialogBuilder, View view) {
                                int id = view.getId();
                                if (id == R.id.iv_close) {
                                    // Dismisses through the builder captured from the enclosing
                                    // scope, not through the dialogBuilder argument.
                                    builder.dismiss();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nobility;
    }
}
