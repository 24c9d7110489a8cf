package app.paymentsheet

import app.collectors.StateCollector
import app.flows.FlowUtils
import app.platform.PlatformLambda
import app.request.ImageRequest
import app.snapshots.SnapshotUtils
import app.transform.LatestMapper

/**
 * Observes the owner's requests, loads only the latest one and hands each resulting state to a collector.
 */
suspend fun CollectFlowCoroutine(p: ImageOwner) {
    val requests = SnapshotUtils.snapshotFlow(PlatformLambda(14, p))
    // The latest mapper loads each request as it arrives, and only the newest request is meant to
    // complete.
    val states = FlowUtils.transformLatest(
        requests,
        LatestMapper({ request: ImageRequest -> ImageLoadCoroutine(p, request) }, null)
    )
    // Suspends for as long as the flow is collected.
    states.collect(StateCollector(1, p))
}
