/*
 * Lists privacy agreements in a RecyclerView, one row per Privacy showing its name. Tapping a row
 * opens ProtocalActivity with that agreement's title and URL as a custom protocol. Every row uses
 * the one item_privacy_list layout and view type.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.privacy.Privacy;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;

import java.util.List;

public class PrivacyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public PrivacyAdapter(Context context, List<Privacy> privacies)
    {
        this.context=context;
        this.    privacies=privacies;
    }
   public Context context;
    public List<Privacy> privacies;
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; replacing
        // privacies later needs a notify call before the list redraws.
        return privacies==null?0:privacies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,   int position) {
        // The cast holds because onCreateViewHolder only builds PrivacyViewHolder.
        PrivacyViewHolder privacyViewHolder=(PrivacyViewHolder)holder;
        // privacy is final so the click listener keeps this row's item; each rebind of a recycled
        // holder replaces the previous listener.
        final Privacy privacy=privacies.get(position);
        privacyViewHolder.agreementText.setText(privacy.getAgreementName());
        privacyViewHolder.agreementText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProtocalActivity.class);
                intent.putExtra("protocalKey", ProtocalType.CUSTOM_PROTOCAL);
                intent.putExtra("protocal_title", privacy.getAgreementTitle());
                intent.putExtra("protocal_url", privacy.getAgreementUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it, leaving the attaching to RecyclerView.
        return new PrivacyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_privacy_list, viewGroup, false));
    }
    public static class PrivacyViewHolder extends RecyclerView.ViewHolder {
        public TextView agreementText;

        public PrivacyViewHolder(View itemView) {
            super(itemView);
            agreementText = (TextView) itemView.findViewById(R.id.tv_agreement);
        }
    }
}
