package android.databinding;

/**
 * The data binding compiler generates this interface beside DataBinderMapper. No layout here uses
 * binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
