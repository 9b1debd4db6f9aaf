/*
 * Assembles a ready-to-use BarcodePickView from a parent container, capture context, mode,
 * settings and a DotWithIcons highlight style. Components are built in dependency order: the
 * shared overlay and data-capture view wrapper come first, then the style cache, session factory
 * and camera manager. The highlight drawer and drawer composer are built from these, followed by
 * the buttons and guidance handler, and all of them are injected into the view's constructor. The
 * wrapper's frame-to-view quadrilateral mapping is handed to both the drawer and the highlight
 * factory, so highlights from both paths use the same coordinates.
 */
package com.belritra.datacapture.barcode

import android.util.Size
import android.view.ViewGroup
import com.belritra.datacapture.barcode.internal.module.pick.capture.CameraManager
import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.exitbutton.BarcodePickExitButtonWrapper
import com.belritra.datacapture.barcode.internal.module.pick.ui.guidances.BarcodePickGuidanceHandler
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElement
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElementProvider
import com.belritra.datacapture.barcode.internal.module.pick.ui.shutterbutton.BarcodePickShutterButtonWrapper
import com.belritra.datacapture.barcode.pick.capture.BarcodePick
import com.belritra.datacapture.barcode.pick.ui.BarcodePickView
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.barcode.OverlayProvider.OverlayProviders
import com.belritra.datacapture.barcode.PickHighlightProvider.PickHighlightProviders
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.source.CameraPosition
import com.belritra.datacapture.core.source.CameraSettings

/**
 * Creates and returns a new instance of [BarcodePickView] with the given params.
 *
 * @param parentView The container that will hold the view.
 * @param dataCaptureContext The [DataCaptureContext] used to initialize [BarcodePickView].
 * @param mode The [BarcodePick] associated with the view.
 * @param viewSettings The [BarcodePickViewSettings] to customize the view.
 * @param cameraSettings The [CameraSettings] for camera configuration.
 * @param castedStyle The [BarcodePickViewHighlightStyle.DotWithIcons] for styling the view.
 * @return The fully constructed [BarcodePickView].
 */
internal fun createPickView(
    parentView: ViewGroup,
    dataCaptureContext: DataCaptureContext,
    mode: BarcodePick,
    viewSettings: BarcodePickViewSettings,
    cameraSettings: CameraSettings,
    castedStyle: BarcodePickViewHighlightStyle.DotWithIcons,
): BarcodePickView {
    val context = parentView.context

    // One overlay instance is shared by the drawer, the highlight provider factory and the view
    // itself, so they all work against the same overlay.
    val overlay = BarcodePickBasicOverlay(context, mode, viewSettings)

    // Created before the drawer and highlight factory because both take its
    // mapFrameQuadrilateralToView method as their coordinate mapper.
    val wrapper = createDataCaptureViewWrapper(
        context,
        viewSettings,
    )

    // Brushes, icons and the async style provider all come from castedStyle; the cache serves as
    // the element provider for highlights and also as the view's highlightProvider.
    val cache = BarcodePickElementsCache.create(
        asyncStyleProvider = castedStyle.asyncStyleProvider,
        styleBrushes = BarcodePickStyleBrushes.create(castedStyle),
        iconProvider = BarcodePickIconProvider.create(
            iconsHolder = castedStyle._iconsHolder,
            iconRenderer = castedStyle.toIconRenderer(),
        ),
        styleResponseCacheEnabled = castedStyle.styleResponseCacheEnabled,
    )

    // The lambda reads parentView's width and height each time it is called, so sessions see the
    // size after layout, not the possibly zero size at construction.
    val sessionFactoryProvider = SessionFactoryProvider.create(
        viewSizeProvider = {
            Size(parentView.width, parentView.height)
        }
    )

    // The camera position is fixed to world-facing here; cameraSettings only configures that
    // camera.
    val manager = CameraManager.create(CameraPosition.WORLD_FACING, cameraSettings)

    // Taps on drawn highlights are forwarded to mode._onTrackedObjectTap with the tapped item.
    val drawer = BarcodePickDrawerFactory.create(
        highlightDrawer = BarcodePickDrawer,
        overlay = overlay,
        onTapListener = { mode._onTrackedObjectTap(it) },
        style = castedStyle,
        coordinateMapper = wrapper::mapFrameQuadrilateralToView,
        highlightSettingsProvider = HighlightSettingsFactory.create(viewSettings),
        cache = cache,
    )

    // The session factory is derived from the style and the lazily sized provider above, so the
    // highlight sessions share the view's current dimensions.
    val drawerComposer = DrawerComposer.create(
        theDrawer = BarcodePickDrawer,
        highlightDrawer = drawer,
        highlightProviderFactory = HighlightProviderFactory.create(
            drawer = BarcodePickDrawer,
            overlay = overlay,
            sessionFactory = sessionFactoryProvider.createSessionFactory(castedStyle),
            elementProvider = cache as BarcodePickStyleElementProvider<BarcodePickStyleElement>,
            style = castedStyle,
            highlightFactory = PickHighlightProviders.create(wrapper::mapFrameQuadrilateralToView),
        )
    )

    // The raw shutter button from the factory is wrapped before being handed to the view.
    val shutterButtonWrapper = ShutterButtonFactory.Factory.create(parentView.context, viewSettings)
        .let(BarcodePickShutterButtonWrapper::create)

    val exitButtonWrapper = OverlayFactory.Creator.create(parentView.context)
        .let(BarcodePickExitButtonWrapper::create)

    // Guidance layout is sized from a container provider built from viewSettings rather than from
    // parentView's dimensions.
    val guidanceHandler = BarcodePickGuidanceHandler.create(
        context = parentView.context,
        viewSizeProvider = createContainerProvider(context, viewSettings),
        overlayModelViewProvider = OverlayProviders.create(parentView.context),
    )

    // drawerComposer is passed as the view's style argument, and the cache as its
    // highlightProvider.
    return BarcodePickView(
        context = context,
        parentView = parentView,
        dataCaptureContext = dataCaptureContext,
        mode = mode,
        settings = viewSettings,
        cameraManager = manager,
        highlightProvider = cache,
        style = drawerComposer,
        dataCaptureViewWrapper = wrapper,
        shutterButtonWrapper = shutterButtonWrapper,
        exitButtonWrapper = exitButtonWrapper,
        guidanceHandler = guidanceHandler,
        basicOverlay = overlay,
    )
}
