// Stand-in for the Emojicon library (io.github.rockerhieu.emojicon): a grid of emoji; a tap hands the
// emoji to the parent fragment or the activity, whichever implements OnEmojiconClickedListener.
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Builds its own fixed grid of 56 consecutive smileys in seven columns, rather than showing an
 * emoji group handed to it as the library's fragment does. A tap goes to the parent fragment if
 * that implements the listener, else to the activity, and otherwise goes nowhere.
 */
public class EmojiconGridFragment extends Fragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /** Smileys U+1F600 to U+1F637, each one code point. */
    private static final int FIRST = 0x1F600;
    private static final int COUNT = 56;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(7);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        final Emojicon[] emojicons = new Emojicon[COUNT];
        for (int i = 0; i < COUNT; i++) {
            emojicons[i] = Emojicon.fromCodePoint(FIRST + i);
        }
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojicons.length;
            }

            @Override
            public Object getItem(int position) {
                return emojicons[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                int padding = (int) (6 * parent.getResources().getDisplayMetrics().density);
                view.setPadding(0, padding, 0, padding);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(emojicons[position].getEmoji());
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnEmojiconClickedListener listener = null;
                if (getParentFragment() instanceof OnEmojiconClickedListener) {
                    listener = (OnEmojiconClickedListener) getParentFragment();
                } else if (getActivity() instanceof OnEmojiconClickedListener) {
                    listener = (OnEmojiconClickedListener) getActivity();
                }
                if (listener != null) {
                    listener.onEmojiconClicked(emojicons[position]);
                }
            }
        });
        return grid;
    }
}
