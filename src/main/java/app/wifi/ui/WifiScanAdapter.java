/*
 * RecyclerView adapter that draws one row per WifiNetwork from a live list. onCreateViewHolder
 * inflates a row and wraps it in WifiViewHolder, which looks up the three views once and attaches
 * the adapter's click listener. onBindViewHolder then fills those views from the list entry at the
 * requested position. The list and the click listener are the state shared across these steps.
 */
package app.wifi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldelio.wifisignal.R;
import com.moos.library.HorizontalProgressView;

import java.util.ArrayList;

/**
 * Binds WifiNetwork entries as a name-with-detail label, an icon and a signal progress bar. wifiList
 * is held by reference, not copied.
 */
public class WifiScanAdapter extends RecyclerView.Adapter {

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always builds a WifiViewHolder.
        WifiViewHolder wifiViewHolder = (WifiViewHolder) holder;
        TextView textView = wifiViewHolder.nameView;
        ImageView imageView = wifiViewHolder.levelView;
        HorizontalProgressView horizontalProgressView = wifiViewHolder.progressView;
        StringBuilder sb = new StringBuilder();
        // The label is the SSID with the capabilities in parentheses and no space between, so ssid
        // "Home" and capabilities "[WPA2-PSK]" give "Home([WPA2-PSK])".
        sb.append(this.wifiList.get(i).ssid);
        String str = "(";
        sb.append(str);
        sb.append(this.wifiList.get(i).capabilities);
        sb.append(")");
        textView.setText(sb.toString());
        imageView.setImageResource(this.wifiList.get(i).iconResId);
        horizontalProgressView.setAnimateType(0);
        // signalPercent goes straight to the bar, so the scale it uses is set wherever WifiNetwork
        // entries are built.
        horizontalProgressView.setProgress(this.wifiList.get(i).signalPercent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, and
        // attaching here too would make the view have two parents.
        return new WifiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_wifi_scan, viewGroup, false));
    }

    /**
     * The list is read at every bind and count, so changes to it show on screen only after the
     * adapter is notified of them.
     */
    public ArrayList<WifiNetwork> wifiList;
    public View.OnClickListener clickListener;

    @Override
    public int getItemCount() {
        // A null list makes this throw, so the constructor must receive a non-null list.
        return this.wifiList.size();
    }

    /**
     * Inner (non-static) class so that it can read the enclosing adapter's clickListener when a
     * row is created.
     */
    public class WifiViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView levelView;
        public HorizontalProgressView progressView;

        public WifiViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.wifiname);
            this.levelView = (ImageView) view.findViewById(R.id.wifilevel);
            HorizontalProgressView horizontalProgressView = (HorizontalProgressView) view.findViewById(R.id.progressView_horizontal);
            this.progressView = horizontalProgressView;
            horizontalProgressView.setProgressTextMoved(true);
            // Tagging the row with its holder lets a click handler call getTag on the clicked view
            // to reach the holder and its position.
            view.setTag(this);
            // The listener is read only when the holder is built, so setting clickListener after
            // rows exist leaves those rows with the old value.
            view.setOnClickListener(WifiScanAdapter.this.clickListener);
        }
    }

    public WifiScanAdapter(Context context, ArrayList<WifiNetwork> arrayList) {
        this.wifiList = arrayList;
    }
}
