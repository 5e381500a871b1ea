/*
 * Lexical frame pushed for each block or body; it adds no members.
 */
package cs;

final class MyBlockFrame extends MyLexicalFrame
{

}
