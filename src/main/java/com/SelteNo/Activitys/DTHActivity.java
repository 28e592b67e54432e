/*
 * Fills a spinner with the operators whose service id is 5, the id AppController maps to DTH.
 * Choosing one puts a TariffPlanDTHFragment for that operator's code in the plan container, and a
 * picked plan's amount is then shown through onTariffPlanSelected.
 */
package com.SelteNo.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.SelteNo.Controller.AppController;
import com.SelteNo.Fragments.TariffPlanDTHFragment;
import com.SelteNo.Models.OperatorList;
import com.SelteNo.R;

import java.util.ArrayList;

/**
 * DTH recharge: the member picks an operator, browses its plans and picks one.
 */
public class DTHActivity extends AppCompatActivity implements TariffPlanDTHFragment.OnTariffPlanSelectedListener {

    private static final int SERVICE_DTH = 5;
    /**
     * Holds the filtered operators in spinner order, so one spinner position indexes both this
     * list and the names list.
     */
    private final ArrayList<OperatorList> operators = new ArrayList<>();
    private TextView txt_amount;
    /**
     * -1 matches no position, so the first selection reported by the spinner always loads plans.
     */
    private int shownOperator = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);
        txt_amount = findViewById(R.id.txt_amount);
        ArrayList<String> names = new ArrayList<>();
        // If no operator carries service id 5, the spinner has no items, reports no selection and
        // no plan fragment is shown.
        for (OperatorList operator : AppController.operatorLists) {
            if (operator.getServiceID() == SERVICE_DTH) {
                operators.add(operator);
                names.add(operator.getOperatorName());
            }
        }
        Spinner spinner = findViewById(R.id.spn_operator);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner can report the same position again; returning here keeps the plans
                // already loaded instead of building a new fragment.
                if (position == shownOperator) {
                    return;
                }
                shownOperator = position;
                getSupportFragmentManager().beginTransaction().replace(R.id.plan_container,
                        TariffPlanDTHFragment.newInstance(operators.get(position).getOperatorCode(), 0, "DTH")).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onTariffPlanSelected(String amount) {
        // The amount text arrives exactly as the plan row holds it, with no parsing or formatting.
        txt_amount.setText(amount);
    }
}
