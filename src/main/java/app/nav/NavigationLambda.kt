/*
 * Runs one of five callbacks chosen by kind, with first and second as captured values and p0 as
 * the call argument. Kind 0 reports a completion through first: a CancellationException leads to
 * cancel(true), any other throwable to setException, and no throwable to set with the
 * DeferredResult's completed value. Kind 1 removes a Runnable from a dispatcher's handler, and
 * kind 2 pushes a mapped value into a MediatorLiveData. Kind 3 fills in route options, and every
 * other kind navigates to a back stack entry's destination and returns the entry to use.
 */
package app.nav

import androidx.concurrent.futures.k
import androidx.lifecycle.MediatorLiveData
import app.listeners.SessionHelper
import coroutines.DeferredResult
import dispatch.HandlerDispatcher
import navigation.RouteController
import navigation.RouteGraph
import navigation.RouteNavigator
import navigation.RouteNode
import navigation.RouteOptions
import navigation.RouteOptionsBuilder
import navigation.RouteSteps
import navigation.StackEntry
import java.util.concurrent.CancellationException

class NavigationLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                // A null p0 means normal completion, and only then is second read as a
                // DeferredResult.
                val t = p0 as Throwable?
                val resolver = first as k<Any?>

                if (t != null) {
                    if (t is CancellationException) {
                        // In each branch d is set before the call, while a, b and c are cleared
                        // only when the call returns true; a null b or a refused call leaves them
                        // as they were.
                        resolver.d = true
                        val future = resolver.b

                        if (
                            future != null &&
                            future.b.cancel(true)
                        ) {
                            resolver.a = null
                            resolver.b = null
                            resolver.c = null
                        }
                    } else {
                        resolver.d = true
                        val future = resolver.b

                        if (
                            future != null &&
                            future.b.setException(t)
                        ) {
                            resolver.a = null
                            resolver.b = null
                            resolver.c = null
                        }
                    }
                } else {
                    val value = (second as DeferredResult<*>).getCompleted()

                    resolver.d = true
                    val future = resolver.b

                    if (
                        future != null &&
                        future.b.set(value)
                    ) {
                        resolver.a = null
                        resolver.b = null
                        resolver.c = null
                    }
                }

                return Unit
            }

            1 -> {
                return (first as HandlerDispatcher).handler.removeCallbacks(
                    second as Runnable
                )
            }

            2 -> {
                // second maps p0, and the result becomes the mediator's value; LiveData requires
                // setValue to run on the main thread.
                return (first as MediatorLiveData<Any?>).setValue(
                    (second as (Any?) -> Any?)
                        .invoke(p0)
                )
            }

            3 -> {
                val state = p0 as RouteOptionsBuilder

                val transitions = state.transitions
                // Enter and exit are set to 0 and both pop animations to -1 for any node, whether
                // or not it is a graph.
                transitions.enterAnim = 0
                transitions.exitAnim = 0
                transitions.popEnterAnim = -1
                transitions.popExitAnim = -1

                val current =
                    first as RouteNode

                // Only a graph destination can get a popUpTo target.
                if (current is RouteGraph) {
                    val controller =
                        second as RouteController

                    // No popUpTo when the hierarchy already holds the parent of the current back stack entry
                    for (node in generateSequence<RouteNode>(
                        current,
                        RouteSteps.toParent as (RouteNode) -> RouteNode?
                    )) {
                        // The last back stack entry is read again on each step but does not change
                        // inside the loop. With an empty back stack the parent is null, no node
                        // matches, and popUpTo is set.
                        val backStackEntry =
                            controller.backStack.lastOrNull() as StackEntry?
                        val destination = backStackEntry?.destination

                        if (node == destination?.parent) {
                            return Unit
                        }
                    }

                    // Follows toStartChild from the current graph until it yields null; the last
                    // node is the deepest start destination, and it is popped inclusively.
                    val startNode = generateSequence<RouteNode>(
                        controller.currentGraph(),
                        RouteSteps.toStartChild as (RouteNode) -> RouteNode?
                    ).last()

                    state.popUpToId = startNode.id
                    state.popUpToInclusive = true
                }

                return Unit
            }

            else -> {
                val backStackEntry =
                    p0 as StackEntry

                val destinReference =
                    backStackEntry.destination
                        as? RouteNode

                // An entry whose destination is not a RouteNode is dropped by returning null.
                if (destinReference == null) {

                    return null
                }

                val returnValue =
                    backStackEntry.arguments()

                val navOptions =
                    second as RouteOptions

                val extras =
                    first as RouteNavigator

                val entry =
                    extras.navigate(
                        destinReference,
                        returnValue,
                        navOptions
                    )

                // navigate's result decides the entry. Null drops it, and the same node (compared
                // with equals) keeps the original entry object. Any other node gets a new entry
                // built from the controller's context, lifecycle state and view model, with its
                // arguments passed through withDefaultArgs.
                return when (entry) {
                    null -> null

                    destinReference -> backStackEntry

                    else -> {
                        val navigatorState = extras.state()
                        val arguments = entry.withDefaultArgs(
                            backStackEntry.arguments()
                        )
                        val controller = navigatorState.controller

                        SessionHelper.createNavEntry(
                            controller.context,
                            entry,
                            arguments,
                            controller.hostLifecycleState(),
                            controller.viewModel
                        )
                    }
                }
            }
        }
    }
}
