/*
 * Shows a bottom sheet with five preset skin beauty levels in a grid and four seek bars for
 * smoothness, lightening, redness and sharpness. Tapping a level marks it selected, loads its four
 * values into the bars and reports it through BeautySettingListener. Releasing a bar writes the
 * new value back into the selected level and reports that level again. The reset button replaces
 * the adapter data with fresh copies of an untouched preset list and passes the entry at the
 * selected index to the listener's reset. All view wiring happens once, inside onCreateDialog,
 * because the built dialog is cached.
 */
package com.caltevio.teachat.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.bean.BeautyBean;
import com.caltevio.teachat.common.adapter.BeautyLevelAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltevio.teachat.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class BeautyPanelDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Level data given to the adapter at start; the bars edit these objects in place until a reset
     * swaps in new ones.
     */
    private List<BeautyBean> beautyBeanList = new ArrayList<>();
    /**
     * A second set of the same five presets that is never edited, used only as the source for
     * reset copies.
     */
    private final List<BeautyBean> originalBeautyBeanList = new ArrayList<>();
    /**
     * Cached so that repeated onCreateDialog calls return the same dialog instead of inflating and
     * wiring the layout again.
     */
    private BottomSheetDialog dialog;

    /**
     * 美颜级别适配器
     */
    private BeautyLevelAdapter beautyLevelAdapter;
    private SeekBar seekSmoothness;
    private SeekBar seekLightening;
    private SeekBar seekRedness;
    private SeekBar seekSharpness;
    /**
     * Index into the adapter data of the selected level, shared by the grid click, the bar
     * handlers and reset; it starts at 0, which matches the first preset being created selected.
     */
    private int clickPos;

    /**
     * 重置 seekbar的值含监听
     */
    private void changeSeekBar() {

        // Calling setProgress from code does not end a touch, so the stop-tracking handlers below
        // do not write these values back or notify the listener.
        setLevel(beautyLevelAdapter.getData().get(clickPos));
        // Each call replaces the bar's previous listener; the type number picks which field of the
        // selected level the bar writes.
        setSeekBarChangeListener(seekSmoothness, 0);
        setSeekBarChangeListener(seekLightening, 1);
        setSeekBarChangeListener(seekRedness, 2);
        setSeekBarChangeListener(seekSharpness, 3);
    }

    private void initView(View view) {
        originalBeautyBeanList.clear();
        beautyBeanList.clear();
        // Five presets, of which only the first is created selected.
        beautyBeanList.add(new BeautyBean(0.2f, 0.2f, 0.2f, 0.2f, true));
        beautyBeanList.add(new BeautyBean(0.4f, 0.4f, 0.4f, 0.3f, false));
        beautyBeanList.add(new BeautyBean(0.6f, 0.5f, 0.5f, 0.3f, false));
        beautyBeanList.add(new BeautyBean(0.7f, 0.6f, 0.6f, 0.4f, false));
        beautyBeanList.add(new BeautyBean(0.8f, 0.7f, 0.4f, 0.4f, false));

        // The same values as separate objects, so edits made through the bars never reach this
        // list.
        originalBeautyBeanList.add(new BeautyBean(0.2f, 0.2f, 0.2f, 0.2f, true));
        originalBeautyBeanList.add(new BeautyBean(0.4f, 0.4f, 0.4f, 0.3f, false));
        originalBeautyBeanList.add(new BeautyBean(0.6f, 0.5f, 0.5f, 0.3f, false));
        originalBeautyBeanList.add(new BeautyBean(0.7f, 0.6f, 0.6f, 0.4f, false));
        originalBeautyBeanList.add(new BeautyBean(0.8f, 0.7f, 0.4f, 0.4f, false));

        QMUIRoundButton btnReset = view.findViewById(R.id.btn_reset);
        btnReset.setChangeAlphaWhenPress(true);
        btnReset.setOnClickListener(this);
        RecyclerView levelList = view.findViewById(R.id.list_skin_beauty_level);
        // Five columns, so all five presets sit in one row.
        levelList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        beautyLevelAdapter = new BeautyLevelAdapter(getContext());
        beautyLevelAdapter.setNewInstance(beautyBeanList);
        levelList.setAdapter(beautyLevelAdapter);
        beautyLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                clickPos = position;
                List<BeautyBean> beautyBeans = beautyLevelAdapter.getData();
                // Sets the tapped entry and clears every other flag, so exactly one level is
                // marked.
                for (int i = 0; i < beautyBeans.size(); i++) {
                    BeautyBean beautyBean = beautyBeans.get(i);
                    if (i == position) {
                        beautyBean.setSel(true);
                    } else {
                        beautyBean.setSel(false);
                    }
                }

                // Runs after the flags change, so the bars show the tapped level and their
                // handlers target it through clickPos.
                changeSeekBar();
                if (beautySettingListener != null) {
                    beautySettingListener.OnBeautySetting(beautyLevelAdapter.getData().get(position));
                }
                // Redraws the grid so the moved selection is visible.
                beautyLevelAdapter.notifyDataSetChanged();
            }
        });
        seekSmoothness = view.findViewById(R.id.bar_skin_beauty_smooth);
        seekLightening = view.findViewById(R.id.bar_skin_beauty_light);
        seekRedness = view.findViewById(R.id.bar_skin_beauty_ruddy);
        seekSharpness = view.findViewById(R.id.bar_skin_beauty_brighten);

        // Needs the bars found just above; at start it shows the first preset's values because
        // clickPos is 0.
        changeSeekBar();
    }

    /**
     * 设置 seekbar 各自进度
     */
    private void setLevel(BeautyBean beautyBean) {
        // Levels are fractions scaled by 100 and truncated to int, so a level of 0.4 shows as
        // progress of about 40.
        seekSmoothness.setProgress((int) (beautyBean.getSmoothnessLevel() * 100));
        seekLightening.setProgress((int) (beautyBean.getLighteningLevel() * 100));
        seekRedness.setProgress((int) (beautyBean.getRednessLevel() * 100));
        seekSharpness.setProgress((int) (beautyBean.getSharpnessLevel() * 100));
    }

    private void setSeekBarChangeListener(SeekBar seekBar, int type) {

        // Type -1 detaches the listener; types 0 to 3 choose the field written when the bar is
        // released.
        if (type == -1) {
            seekBar.setOnSeekBarChangeListener(null);
        } else {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the end of a drag is handled, so the level changes and the listener
                    // fires once per gesture rather than on every step.
                    int progress = seekBar.getProgress();
                    // Reads from the adapter's current data, so after a reset bar edits go to the
                    // restored copy on screen.
                    BeautyBean beautyBean = beautyLevelAdapter.getData().get(clickPos);
                    switch (type) {
                        case 0:
                            // Progress maps back to a fraction, so progress 35 becomes 0.35.
                            beautyBean.setSmoothnessLevel(progress * 1.0f / 100);
                            break;
                        case 1:
                            beautyBean.setLighteningLevel(progress * 1.0f / 100);
                            break;
                        case 2:
                            beautyBean.setRednessLevel(progress * 1.0f / 100);
                            break;
                        case 3:
                            beautyBean.setSharpnessLevel(progress * 1.0f / 100);
                            break;
                        default:
                            break;
                    }
                    if (beautySettingListener != null) {
                        beautySettingListener.OnBeautySetting(beautyBean);
                    }
                    // Refreshes the grid so it reflects the edited level.
                    beautyLevelAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_reset) {
            // Swaps the adapter to a fresh copy of the untouched presets; the selected flags in
            // that copy are the initial ones, so only the first entry is marked even if another
            // index is in clickPos.
            List<BeautyBean> restored = new ArrayList<>();
            for (BeautyBean original : originalBeautyBeanList) {
                restored.add(new BeautyBean(original.getLighteningLevel(), original.getSmoothnessLevel(),
                        original.getRednessLevel(), original.getSharpnessLevel(), original.isSel()));
            }
            // Earlier bar edits stay in the old objects; from here the grid shows only the copies.
            beautyLevelAdapter.setNewInstance(restored);
            // Reuses clickPos, so the bars show the preset at the previously chosen index, not
            // necessarily the first one.
            setLevel(beautyLevelAdapter.getData().get(clickPos));
            if (beautySettingListener != null) {
                beautySettingListener.reset(beautyLevelAdapter.getData().get(clickPos));
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds and wires the view only on the first call.
        if (dialog == null) {
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(), R.layout.fence_beauty_panel, null);
            initView(view);
            dialog.setContentView(view);
            // Makes the sheet container transparent so that the inflated layout's own background
            // shows.
            @SuppressLint("RestrictedApi") View parent = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            parent.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            setCancelable(true);
            // Reads the behaviour from the content view's parent, which exists only after
            // setContentView; turning off hiding stops the sheet from being dragged fully off
            // screen.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
            behavior.setHideable(false);
        }
        return dialog;
    }

    /**
     * Optional; every call site checks it for null, so the panel works without one.
     */
    private BeautySettingListener beautySettingListener;

    public void setOnBeautySettingListener(BeautySettingListener beautySettingListener) {
        this.beautySettingListener = beautySettingListener;
    }

    /**
     * OnBeautySetting receives the level after a tap or a bar release; reset receives the restored
     * level at the selected index.
     */
    public interface BeautySettingListener {

        void OnBeautySetting(BeautyBean beautyBean);

        void reset(BeautyBean beautyBean);

    }

}
