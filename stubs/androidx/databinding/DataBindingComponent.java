// Stands in for the DataBindingComponent interface that the data-binding generator writes into
// an app (the generator can't run in this build). The app declares no binding adapters, so it is
// empty.
package androidx.databinding;

public interface DataBindingComponent {
}
