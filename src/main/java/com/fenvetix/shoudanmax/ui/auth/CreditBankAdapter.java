/*
 * Shows a list of credit banks as RecyclerView rows, each with a bank name and a logo loaded
 * through Glide. The divider is hidden under the final row. bankList is a public mutable list that
 * other code fills. Callers change it and then notify the adapter, since nothing here watches the
 * list.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.fenvetix.shoudanmax.R;
import com.ralbevex.register.bean.CreditBankShowMaxBean;

import java.util.ArrayList;
import java.util.List;

public class CreditBankAdapter
        extends RecyclerView.Adapter<CreditBankAdapter.BankViewHolder> {
    /**
     * Starts empty, so the adapter shows no rows until something adds entries.
     */
    public List<CreditBankShowMaxBean> bankList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder viewHolder, int i) {
        // Visibility is set both ways on every bind because holders are recycled. With 3 banks,
        // rows 0 and 1 show a divider and row 2 does not.
        viewHolder.dividerView.setVisibility(i == bankList.size()-1 ? View.GONE : View.VISIBLE);
        CreditBankShowMaxBean showMaxBean = bankList.get(i);
        Context context = viewHolder.nameView.getContext();
        viewHolder.nameView.setText(showMaxBean.getBankName());
        // Loads the logo asynchronously with no placeholder drawable, so the image area stays
        // empty until the logo arrives.
        Glide.with(context)
                .load(showMaxBean.getBankLogo())
                .placeholder((Drawable) null)
                .into(viewHolder.logoView);
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the row layout named by a raw resource id into the parent without attaching it,
        // as RecyclerView requires.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(2131361952, viewGroup, false);
        return new BankViewHolder(view);
    }

    /**
     * Looks up the three child views once per inflated row, so binding only sets their content.
     */
    public static class BankViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView nameView;
        public View dividerView;

        public BankViewHolder(@NonNull View view) {
            super(view);
            logoView = view.findViewById(R.id.bank_log);
            nameView = view.findViewById(R.id.bank_name_view);
            dividerView = view.findViewById(R.id.divider_view);
        }
    }

}
