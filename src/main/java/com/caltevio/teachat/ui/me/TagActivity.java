/*
 * Lets the user pick up to ten tags from the server's full tag list, starting from a selection
 * passed in by the caller, and hands the picked tags back as JSON when the user goes back.
 * `initViews` reads the incoming tags, wires the flow layout and starts `loadAllTags`, whose reply
 * lands in `onTagsLoaded` and marks matching tags as selected. `allTags` and `selectedIndexes` are
 * shared by the load callback, the add-tag result handler and `onBackPressed`, and selection is
 * tracked as positions in `allTags`, so any change to that list's order must shift the indexes
 * too. The page title shows the picked count out of 10.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.TagCallback;
import com.caltevio.teachat.mvp.presenter.TagPresenter;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.TagBean;
import com.caltevio.teachat.view.flowlayout.FlowLayout;
import com.caltevio.teachat.view.flowlayout.TagAdapter;
import com.caltevio.teachat.view.flowlayout.TagFlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagActivity extends BaseActivity implements TagCallback, View.OnClickListener {
    private TagPresenter tagPresenter;
    /**
     * Source list for the flow layout; selection indexes are positions in this list, and
     * `onBackPressed` maps them back to tags through it.
     */
    private List<TagBean> allTags = new ArrayList<>();
    private Set<Integer> selectedIndexes = new HashSet<>();
    private TagFlowLayout tagFlowLayout;
    private TagAdapter tagAdapter;
    /**
     * Tags the caller passed in under "mTagList"; null when the extra is absent, in which case
     * nothing is preselected.
     */
    private List<TagBean> initialTags;
    public static Intent createIntent(Context context, ArrayList<TagBean> tagList) {
        Intent intent = new Intent(context, TagActivity.class);
        // The key must match the one `initViews` reads back with `getSerializableExtra`.
        intent.putExtra("mTagList", tagList);
        return intent;
    }

    @Override
    public void onTagsLoaded(BaseResponse<List<TagBean>> response) {
        // Only code 0 counts as success; any other code shows the server message and leaves the
        // list untouched, as does a success with null or empty data.
        if (response.getCode() == 0) {
            List<TagBean> tagData = response.getData();
            if (tagData != null && tagData.size() > 0) {
                allTags.clear();
                allTags.addAll(tagData);
                // Preselection is by id, not by object: with server ids [3, 5, 8] and initial ids
                // [5, 8], the nested loop adds indexes 1 and 2, and the title shows (2/10).
                if (initialTags != null && initialTags.size() > 0) {
                    for (int i = 0; i < allTags.size(); i++) {
                        TagBean tagBean = allTags.get(i);
                        for (int i1 = 0; i1 < initialTags.size(); i1++) {
                            TagBean tag = initialTags.get(i1);
                            if (tagBean.getId() == tag.getId()) {
                                selectedIndexes.add(i);
                            }
                        }
                    }
                    setPageTitle("我的标签(" + initialTags.size() + "/10)");
                }
                tagAdapter.setSelectedList(selectedIndexes);
                tagAdapter.notifyDataChanged();
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onTagLoaded(BaseResponse<TagBean> response) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_tag;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "我的标签(0/10)";
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initialTags = (List<TagBean>) getIntent().getSerializableExtra("mTagList");
        tagPresenter = new TagPresenter(this);
        findViewById(R.id.tv_add_tag).setOnClickListener(this);
        tagFlowLayout = findViewById(R.id.tag_flow_layout);
        // Caps how many tags the layout lets the user pick, matching the "/10" in the title.
        tagFlowLayout.setMaxSelectCount(10);
        tagFlowLayout.setAdapter(tagAdapter = new TagAdapter<TagBean>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean tagBean) {
                TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_soft, tagFlowLayout, false);
                tag.setText(tagBean.getName());
                return tag;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedList) {
                // Logs the selected positions as JSON and keeps the title count in step with the
                // live selection.
                Logger.logLong("标签选中", "tag:" + new Gson().toJson(selectedList));
                setPageTitle("我的标签(" + selectedList.size() + "/10)");
            }
        });
        loadingDialog.show();
        tagPresenter.loadAllTags();
    }

    @Override
    public void onBackPressed() {
        Set<Integer> selectedIds = tagFlowLayout.getSelectedList();
        // With no tag selected no result is set, so the caller gets the default cancelled result
        // rather than an empty list.
        if (selectedIds != null && selectedIds.size() > 0) {
            List<TagBean> tagList = new ArrayList<>();
            for (Integer i : selectedIds) {
                // Converts each selected position back into its tag; the result is sent as a JSON
                // string under "tag_list", not as a serializable list.
                tagList.add(allTags.get(i));
            }
            Intent data = new Intent();
            data.putExtra("tag_list", new Gson().toJson(tagList));
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_tag) {
            addTagLauncher.launch(AddTagActivity.newIntent(this));
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state.
     */
    ActivityResultLauncher<Intent> addTagLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent intent1 = result.getData();
                if (intent1 != null) {
                    // The new tag arrives as a serializable extra under "add_tag"; a non-OK
                    // result, missing data or a missing extra is ignored.
                    TagBean addedTag = (TagBean) intent1.getSerializableExtra("add_tag");
                    if (addedTag != null) {
                        // Inserting at the front moves every existing tag down by one, so the
                        // picked indexes move down with them.
                        allTags.add(0, addedTag);
                        selectedIndexes = new HashSet<>();
                        for (Integer i : tagFlowLayout.getSelectedList()) {
                            selectedIndexes.add(i + 1);
                        }
                        // The new tag is auto-selected only while fewer than ten are picked, so
                        // the cap holds: a selection of {0, 2} becomes {1, 3} and then {0, 1, 3}
                        // with title (3/10), while a full selection of ten keeps the new tag
                        // unselected.
                        if (selectedIndexes.size() < 10) {
                            selectedIndexes.add(0);
                        }
                        tagAdapter.setSelectedList(selectedIndexes);
                        setPageTitle("我的标签(" + selectedIndexes.size() + "/10)");
                        Logger.logLong("标签选中", "ActivityResultLauncher:" + new Gson().toJson(tagFlowLayout.getSelectedList()));
                    }
                }
            }
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tagPresenter != null) {
            // Null check covers a destroy before `initViews` created the presenter.
            tagPresenter.dispose();
        }
    }
}
