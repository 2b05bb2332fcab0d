/*
 * Holds a start and an end stop for a route search, each with x/y coordinates carried between
 * screens in intent extras. Values arrive through the host activity's intent; they are read in
 * onCreateView and written into the two inputs in onViewCreated. Tapping an input opens
 * BusStationSelectActivity with the other side's text and coordinates, the search button hands all
 * four coordinates to BusRouteActivity, and the swap button exchanges the two sides.
 */
package com.sh.gj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RouteQueryFragment extends Fragment implements View.OnClickListener{

    private EditText startInput;
    private EditText endInput;
    /**
     * startPoint and endPoint take precedence over from_text and to_text when the inputs are
     * filled.
     */
    String startPoint, endPoint, fromText, toText;
    /**
     * Start travels as db1/db12 and end as db2/db22; each defaults to 0.0 when its extra is
     * absent.
     */
    double startX, endX, startY, endY;
    private Button searchButton;
    private Button alipayButton;

    ImageButton swapButton;

    /**
     * One handler for both inputs, search and swap; each branch either builds the intent started
     * at the end or returns early.
     */
    @Override
    public void onClick(View v) {

        Intent intent;

        if (v == startInput) {
            // 前往起点选择页面
            intent = new Intent(getActivity(), BusStationSelectActivity.class);
            // The other side's text and coordinates go along so the select screen can pass them
            // back; an empty end input sends none of them.
            if (endInput.getText().length() > 0) {
                intent.putExtra("to_text", endInput.getText().toString());
                intent.putExtra("db2", endX);
                intent.putExtra("db22", endY);
            }
            // Only "start" is set for this input and only "end" for the other, so the select
            // screen receives one of the two keys.
            intent.putExtra("start", "startPoint");
        } else if (v == endInput) {
            // 前往终点选择页面
            intent = new Intent(getActivity(), BusStationSelectActivity.class);
            if (startInput.getText().length() > 0) {
                intent.putExtra("from_text", startInput.getText().toString());
                intent.putExtra("db1", startX);
                intent.putExtra("db12", startY);
            }
            intent.putExtra("end", "ednPoint");
        } else if (v == searchButton) {
            // 首先判断起点与终点是否已填写
            if (startInput.getText().length() < 1 || endInput.getText().length() < 1) {
                Toast toast = Toast.makeText(getActivity(), "请先输入站点...", Toast.LENGTH_SHORT);
                // Shown at the top of the screen, offset 720 px down.
                toast.setGravity(Gravity.TOP, 0, 720);
                toast.show();
                return;
            } else {
                // 前往查询结果页面

                intent = new Intent(getActivity(), BusRouteActivity.class);

                //传递起点终点的坐标
                intent.putExtra("db1", startX);
                // Only coordinates go to the result screen; the stop names are not sent.
                intent.putExtra("db2", endX);
                intent.putExtra("db12", startY);
                intent.putExtra("db22", endY);

            }
        } else if (v == swapButton) {
            // Only a non-empty side is copied across; e.g. start "A" and an empty end leave "A" in
            // both inputs, with the end taking the start's coordinates.
            String tmp1, tmp2;
            tmp1 = startInput.getText().toString();
            tmp2 = endInput.getText().toString();
            double xTmp, yTmp, x2Tmp, y2Tmp;
            xTmp = startX;
            yTmp = startY;
            x2Tmp = endX;
            y2Tmp = endY;
            if (tmp1.length() > 0) {
                endInput.setText(tmp1);
                endX = xTmp;
                endY = yTmp;
            }

            if (tmp2.length() > 0) {
                startInput.setText(tmp2);
                startX = x2Tmp;
                startY = y2Tmp;
            }

            return;
        } else {
            return;
        }

        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Read here, before onViewCreated, so the fields are already set when the inputs are
        // filled.
        startPoint = getActivity().getIntent().getStringExtra("startPoint");
        endPoint = getActivity().getIntent().getStringExtra("endPoint");
        fromText = getActivity().getIntent().getStringExtra("from_text");
        toText = getActivity().getIntent().getStringExtra("to_text");
        startX = getActivity().getIntent().getDoubleExtra("db1", 0.0);
        startY = getActivity().getIntent().getDoubleExtra("db12", 0.0);
        endX = getActivity().getIntent().getDoubleExtra("db2", 0.0);
        endY = getActivity().getIntent().getDoubleExtra("db22", 0.0);

        return inflater.inflate(R.layout.fragment_sqyr, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startInput = view.findViewById(R.id.startInput);
        if (startPoint != null) {
            startInput.setText(startPoint);
        } else if (fromText != null) {
            startInput.setText(fromText);
        }
        startInput.setOnClickListener(this);
        endInput = view.findViewById(R.id.endInput);
        if (endPoint != null) {
            endInput.setText(endPoint);
        } else if (toText != null) {
            endInput.setText(toText);
        }
        endInput.setOnClickListener(this);
        searchButton = view.findViewById(R.id.searchButton);
        alipayButton = view.findViewById(R.id.alipayButton);
        // Opens a fixed URI with the VIEW action; neither input's values go with it.
        final Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=200011235");
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            }
        });

        searchButton.setOnClickListener(this);

        swapButton = view.findViewById(R.id.swap);
        swapButton.setOnClickListener(this);
    }

}
