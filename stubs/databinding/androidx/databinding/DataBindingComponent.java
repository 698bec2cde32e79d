// Stand-in for androidx.databinding.DataBindingComponent (the data binding runtime is not served).
// The app has no instance binding adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
