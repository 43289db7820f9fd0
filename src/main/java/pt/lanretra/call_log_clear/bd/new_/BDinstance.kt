/*
 * Declares an empty class with no fields, methods or constructor arguments.
 */
package pt.lanretra.call_log_clear.bd.new_

class BDinstance
