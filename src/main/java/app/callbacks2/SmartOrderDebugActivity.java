/*
 * Wraps the layout's views in a ControlsBinding and fills its spinner with the name of every
 * SectionType2 constant. The update click goes to a DispatchClickListener together with the screen
 * and the binding, and the close control finishes the screen.
 */
package app.callbacks2;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.clicks2.DispatchClickListener;
import app.useranalysis.SectionType2;

import soltator.web.app.R;
import viewbindings.ControlsBinding;

/** Debug screen: sets the weight and interaction date stored for one smart order section type. */
public class SmartOrderDebugActivity extends AppCompatActivity {
    /** The spinner lists these in this order, so its position indexes this array. */
    public final SectionType2[] orderTypes = SectionType2.values();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each of them returns
        // null.
        setContentView(R.layout.activity_smart_order_debug);
        // Nine views are passed, in the order the ControlsBinding constructor takes them.
        ControlsBinding binding = new ControlsBinding(
                (ConstraintLayout) findViewById(R.id.smart_order_root),
                (DatePicker) findViewById(R.id.date_picker),
                (ConstraintLayout) findViewById(R.id.container),
                (Button) findViewById(R.id.update_button),
                (TextView) findViewById(R.id.title),
                (Spinner) findViewById(R.id.type_spinner),
                (TimePicker) findViewById(R.id.time_picker),
                (Button) findViewById(R.id.close_button),
                (EditText) findViewById(R.id.weight_input));
        // names[i] is taken from orderTypes[i], so a spinner position indexes both arrays alike.
        String[] names = new String[orderTypes.length];
        for (int i = 0; i < orderTypes.length; i++) {
            names[i] = orderTypes[i].name();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        // The first resource draws the closed spinner; this one draws the open dropdown list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) binding.spinner).setAdapter(adapter);
        // Kind 2 of DispatchClickListener gets both this screen and the whole binding, not single
        // views.
        binding.frame.setOnClickListener(new DispatchClickListener(2, this, binding));
        // The screen closes without setResult, so the caller gets the default result.
        binding.coverImage.setOnClickListener(v -> finish());
    }
}
