// Stand-in for androidx.databinding.DataBindingComponent (generated with databinding-runtime, which is not
// served by any registry): the type of the binding component the bindings pass around. The app has no
// instance binding adapters, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
