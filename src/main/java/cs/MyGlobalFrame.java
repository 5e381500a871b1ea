/*
 * Outermost lexical frame, placed first on each new frame stack; it adds no members.
 */
package cs;

final class MyGlobalFrame extends MyLexicalFrame
{

}
