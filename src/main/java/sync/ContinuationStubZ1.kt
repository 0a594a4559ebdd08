/*
 * Declares a memberless class implementing interface a_2 with type argument Any.
 */
package sync

import sync.a_2

class ContinuationStubZ1 : a_2<Any>
