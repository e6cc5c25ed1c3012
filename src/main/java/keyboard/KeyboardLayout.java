/*
 * Builds an on-screen keypad in code and feeds its keys into whichever EditText was attached last.
 * The constructor lays out a 4 by 3 grid of buttons, adds the hidden panel to a container and
 * keeps the bottom-left key in extraKey. attach points the keys at an input, relabels that key and
 * shows the panel. Digit keys read their own label when tapped, so relabelling a key changes what
 * it types.
 */
package keyboard;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvetix.shoudanmax.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数字键盘：panel 是 4 行按键（数字、附加键、删除），attach 后按键输入到目标输入框。
 * 附加键随 inputType：1 为身份证的 X，2 为金额的小数点，其它不显示。random 为 true 时数字乱序。
 * 未给父布局时放进页面的 layout_container。
 */
public class KeyboardLayout {
    public final Activity activity;
    public final LinearLayout panel;
    public EditText target;
    public Button extraKey;

    public KeyboardLayout(Activity activity, ViewGroup parent, boolean random) {
        this.activity = activity;
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        digits.add("0");
        // Shuffled once per keyboard; the same order holds until a new KeyboardLayout is built.
        if (random) {
            Collections.shuffle(digits);
        }
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(activity);
            for (int col = 0; col < 3; col++) {
                Button key = new Button(activity);
                if (row < 3) {
                    // Rows 0 to 2 take list entries 0 to 8. Unshuffled, row 1 column 2 is index 5,
                    // the key "6", and the last entry, "0", sits in the bottom middle.
                    setDigit(key, digits.get(row * 3 + col));
                } else if (col == 0) {
                    extraKey = key;
                    // Left blank until attach, and a key with empty text types nothing.
                    setDigit(key, "");
                } else if (col == 1) {
                    setDigit(key, digits.get(9));
                } else {
                    key.setText("删除");
                    key.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (target != null) {
                                Editable text = target.getText();
                                int start = target.getSelectionStart();
                                // Removes only the character before the cursor. With no selection
                                // the start is -1, so nothing happens.
                                if (start > 0) {
                                    text.delete(start - 1, start);
                                }
                            }
                        }
                    });
                }
                line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            panel.addView(line);
        }
        panel.setVisibility(View.GONE);
        // With no parent and no layout_container in the page, the panel is added nowhere.
        ViewGroup container = parent != null ? parent : (ViewGroup) activity.findViewById(R.id.layout_container);
        if (container != null) {
            container.addView(panel);
        }
    }

    private void setDigit(final Button key, String text) {
        key.setText(text);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence s = key.getText();
                if (target != null && s.length() > 0) {
                    // A missing cursor (-1) inserts at the start of the text.
                    int start = Math.max(target.getSelectionStart(), 0);
                    target.getText().insert(start, s);
                }
            }
        });
    }

    /** 把键盘接到输入框上并显示 */
    public void attach(EditText editText, int inputType) {
        this.target = editText;
        extraKey.setText(inputType == 1 ? "X" : inputType == 2 ? "." : "");
        extraKey.setEnabled(inputType == 1 || inputType == 2);
        panel.setVisibility(View.VISIBLE);
    }
}
