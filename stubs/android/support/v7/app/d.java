// Stand-in for appcompat's shrunk base activity class: plain AppCompatActivity.
package android.support.v7.app;

public class d extends AppCompatActivity {
}
