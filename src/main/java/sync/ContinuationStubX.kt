/*
 * Declares a memberless class implementing interface b_2 with type argument Any.
 */
package sync

import sync.b_2

class ContinuationStubX : b_2<Any>
