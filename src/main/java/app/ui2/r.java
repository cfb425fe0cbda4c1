package app.ui2;

import androidx.appcompat.app.AppCompatActivity;

/** AndroidX {@link AppCompatActivity} under its minified name. */
public class r extends AppCompatActivity {
}
