package cz.dorvezo.softphone.chime.interfaces

import androidx.fragment.app.Fragment

interface ClientFragment<T> {
    fun getParentInterface(): T?

    /**
     * Returns the parent fragment or, failing that, the hosting activity if it implements [interfaceClass].
     */
    fun getParentInterface(interfaceClass: Class<T>, fragment: Fragment): T? {
        fragment.parentFragment?.let {
            // The parent fragment is checked first, so a nested fragment reports to its enclosing
            // fragment even if the activity also implements the interface.
            if (interfaceClass.isAssignableFrom(it.javaClass)) return interfaceClass.cast(it)
        }
        // The activity is used only when there is no parent fragment or it does not implement the
        // interface.
        fragment.activity?.let {
            if (interfaceClass.isAssignableFrom(it.javaClass)) return interfaceClass.cast(it)
        }
        // Null means neither the parent fragment nor the activity implements it.
        return null
    }
}
