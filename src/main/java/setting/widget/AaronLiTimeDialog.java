/*
 * Builds a dialog with two hour pickers for a start and an end time. The Builder fills both
 * pickers with 24 hour labels, preselects them from the stored period times, records each picker's
 * latest choice, and on the confirm button reports the pair to the TimeSelectListener.
 */
package setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.widget.YWBaseDialog;

import java.util.ArrayList;
import java.util.List;

import setting.session.LocationReporter;

public class AaronLiTimeDialog extends YWBaseDialog {

    public AaronLiTimeDialog(Context context) {
        super(context);
    }

    public AaronLiTimeDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface TimeSelectListener{
        void onTimeSelected(String startTime,String endTime);
    }
    public static class Builder{
        private Context context;
        private TimeSelectListener timeSelectListener;

        /**
         * Seeded from the stored period, so confirming without touching a picker reports the saved
         * times unchanged.
         */
        private String startTime= UserSettings.getPeriodStartTime();
        private String endTime= UserSettings.getPeriodEndTime();

        private List<String> startItems;
        private List<String> endItems;
        private PickerView startPicker;
        private PickerView endPicker;
        private TextView confirmButton;
        public Builder(Context context){
            this.context=context;
            startItems=new ArrayList<>();
            endItems=new ArrayList<>();
            // Produces "00:00" through "23:00"; hours below 10 get a leading zero so every label
            // has two hour digits.
            for(int i=0;i<24;i++){
                if(i<10){
                    startItems.add("0"+i+":00");
                }else{
                    startItems.add(i+":00");
                }

            }
            // endItems is a separate list holding the same labels, not the same list object:
            // PickerView rotates its list in place while scrolling, so one shared list would make
            // both pickers shift together.
            endItems.clear();
            endItems.addAll(startItems);
        }
        public AaronLiTimeDialog build(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AaronLiTimeDialog dialog=new AaronLiTimeDialog(context,R.style.DialogVideoChoose);
            View contentView=inflater.inflate(R.layout.dialog_setting_aaronli_time,null);
            dialog.addContentView(contentView,new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            startPicker= contentView.findViewById(R.id.dialog_aaronLi_start_time);
            endPicker= contentView.findViewById(R.id.dialog_aaronLi_end_time);
            startPicker.setData(startItems);
            endPicker.setData(endItems);
            // setSelected must follow setData, because setData resets the selection to the middle
            // (index 12 for 24 items). The parsed hour is used directly as the list index, which
            // matches the unscrolled order where index i holds hour i.
            int startSelect=LocationReporter.parseHour(UserSettings.getPeriodStartTime());
            int endSelect=LocationReporter.parseHour(UserSettings.getPeriodEndTime());
            startPicker.setSelected(startSelect);
            endPicker.setSelected(endSelect);
            startPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelected(String text) {
                    startTime=text;
                }
            });
            endPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelected(String text) {
                    endTime=text;
                }
            });
            confirmButton= contentView.findViewById(R.id.dialog_aaronLi_btn);
            // timeSelectListener is read at click time, so setOnTimeSelectListener works before or
            // after build; with no listener the click does nothing.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(timeSelectListener!=null){
                        timeSelectListener.onTimeSelected(startTime,endTime);
                    }
                }
            });
            dialog.setContentView(contentView);
            return dialog;
        }

        public void setOnTimeSelectListener(TimeSelectListener timeSelectListener) {
            this.timeSelectListener = timeSelectListener;
        }
    }

}
