/*
 * Collects a contact and a feedback message. Submitting with both fields non-empty clears them and
 * shows a success toast; otherwise a reminder toast asks the user to fill in the rest. The back
 * button finishes the activity, and the onPause and onResume overrides only delegate to the
 * superclass.
 */
package com.sh.gj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class Feedback extends Activity {
	Button submitButton;
	EditText contactInput;
	EditText feedbackInput;
	ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		submitButton = findViewById(R.id.btn_send_message);
		feedbackInput = findViewById(R.id.feedback);
		contactInput = findViewById(R.id.contact);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast toast = null;
				// The checks count any character, so a single space is enough to pass.
				if (contactInput.getText().length() > 0 && feedbackInput.getText().length() > 0) {
					feedbackInput.setText("");
					contactInput.setText("");
					toast = Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT);
				} else {
					toast = Toast.makeText(getApplicationContext(), "别忘了,还有信息没有输入完成喔", Toast.LENGTH_SHORT);

				}
				toast.show();
			}
		});
		backButton = findViewById(R.id.back3);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Feedback.this.finish();

			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
