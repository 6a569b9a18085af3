/*
 * Shows the activity_quan_zi_branch layout and has no other behaviour.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belvoria.R;

public class QuanZiBranch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_zi_branch);
    }
}
