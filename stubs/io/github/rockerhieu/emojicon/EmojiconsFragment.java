// Stand-in for the Emojicon library (io.github.rockerhieu.emojicon): the emoji panel (the grid and a
// backspace key) and the helpers that type an emoji into, or delete from, an edit text.
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** The grid's container; a fixed id, so the child grid fragment is found again after a restore. */
    private static final int GRID_CONTAINER_ID = android.R.id.widget_frame;

    /**
     * The stand-in has no emoji images of its own, so emoji show in the system font whatever
     * useSystemDefault says.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        return new EmojiconsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout gridContainer = new FrameLayout(inflater.getContext());
        gridContainer.setId(GRID_CONTAINER_ID);
        root.addView(gridContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView backspace = new TextView(inflater.getContext());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        backspace.setPadding(padding, padding, padding, padding);
        backspace.setTextSize(20);
        backspace.setText("⌫");
        backspace.setContentDescription("删除");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        root.addView(backspace, params);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(GRID_CONTAINER_ID) == null) {
            getChildFragmentManager().beginTransaction().replace(GRID_CONTAINER_ID, new EmojiconGridFragment()).commit();
        }
    }

    /** Types the emoji in place of the selection, or at the cursor (at the end without one). */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        String emoji = emojicon.getEmoji();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emoji);
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
        }
    }

    /** Deletes the selection, or else the one code point before the cursor. */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        // The stub edits the text directly, unlike the library, which deletes by dispatching a
        // delete key event to the edit text; key listeners on the field therefore never see this
        // deletion.
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (end > 0) {
            text.delete(Character.offsetByCodePoints(text, end, -1), end);
        }
    }
}
