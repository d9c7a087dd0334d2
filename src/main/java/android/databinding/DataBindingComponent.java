package android.databinding;

/**
 * The app's binding component: data binding generates a getter here for each binding adapter
 * that is an instance method. The app has none, so the interface is empty.
 */
public interface DataBindingComponent {
}
