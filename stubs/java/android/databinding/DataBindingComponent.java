/*
 * Stand-in: data binding 1.x generated this interface in every app (it would list the app's
 * binding adapter getters). The served runtime (com.android.databinding:library 1.3.1) does not
 * ship it, so it is provided here. The app declares no binding adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
