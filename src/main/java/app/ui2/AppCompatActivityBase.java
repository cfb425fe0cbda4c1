package app.ui2;

import androidx.appcompat.app.AppCompatActivity;

/** AndroidX {@link AppCompatActivity} under an alias. */
public class AppCompatActivityBase extends AppCompatActivity {
}
