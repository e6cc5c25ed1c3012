/*
 * Shows a dialog whose middle area is a list of strings. Tapping a row closes the dialog and
 * reports the row index through the listener held by an ItemClickHandler. Set items and
 * itemClickCallback before the view is built, because middleView reads both of them.
 */
package bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ralbevex.register.R;

import java.util.List;

import alert.AlertDialogBuilder;

public class AlertListDialog extends AlertDialogBuilder {

    public List<String> items;
    public ListView listView;
    public ItemClickCallback itemClickCallback;

    public AlertListDialog() {
        this.style = 0;
    }

    @Override
    public View middleView() {
        // The inflated root is stored in the inherited rootView field and is also returned.
        View root = LayoutInflater.from(this.getActivity()).inflate(R.layout.old_mer_ui_alert_list_dialog, null);
        this.rootView = root;

        FrameLayout middle = (FrameLayout) root.findViewById(R.id.middle_layout);
        this.listView = (ListView) root.findViewById(R.id.alert_list);
        // With items null the list gets no adapter and shows no rows, but the click listener is
        // still attached.
        if (items != null) {
            ArrayAdapter adapter = new ArrayAdapter<>(this.getActivity(), R.layout.old_mer_my_simple_list_item, items);
            this.listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal is requested before the callback, even when no callback is set. The
                // position is zero-based, so the third row reports 2.
                dismissAllowingStateLoss();
                if (itemClickCallback != null) {
                    ((ItemClickHandler) itemClickCallback).listener.onClick(getDialog(), position);
                }
            }
        });
        return root;

    }

    public interface ItemClickCallback {

    }

}
