/*
 * Walks a NodeList's chain through each Node's next link, starting after the list's head node and
 * stopping on reaching its tail node. Head and tail act as bounds and are never returned, and next
 * returns the Node itself.
 */
package app.cache;

import java.util.NoSuchElementException;

/**
 * <p>Iterator over the chain of Nodes of a NodeList.</p>
 *
 * <p><b>NOTE:</b> This class is not synchronized.</p>
 */
class NodeIterator extends BaseIterator
   {

      private NodeList owner;
      private Node nextNode;


      public boolean hasNext ()
         {
            return (nextNode != NodeList.getTail(owner));
         }

      public Object next ()
         {

            if (hasNext())
               {
                  Node node = nextNode;
                  nextNode = nextNode.next;
                  return node;
               }

            else
               throw new NoSuchElementException();

         }

      NodeIterator (NodeList owner)
         {

            super();

            this.owner = owner;
            nextNode = NodeList.getHead(this.owner).next;

         }

   }
